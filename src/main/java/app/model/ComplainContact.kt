/*
 * Gson model for the complaint contact text nested in PkgConfig.
 */
package app.model

import com.google.gson.annotations.SerializedName

class ComplainContact {
    @SerializedName("contact")
    val contact: String? = null
}
