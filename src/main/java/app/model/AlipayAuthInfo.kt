/*
 * Gson model carrying the Alipay authorization string, null when absent.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class AlipayAuthInfo(
    @SerializedName("authInfo")
    val authInfo: String? = null,
)
