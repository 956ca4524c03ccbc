/*
 * Gson model of per-package switches: agree button, pay tab, complaint contact and an optional
 * unlockEpi value.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class PkgConfig(
    @SerializedName("agreeButton")
    val agreeButton: Boolean = false,
    @SerializedName("payTab")
    val payTab: Boolean = false,
    @SerializedName("complainContact")
    val complainContact:ComplainContact?  = null,
    @SerializedName("unlockEpi")
    val unlockEpi: Int? = null
)
