/*
 * Groups package and version details with phoneChannel, tk and ch values.
 */
package login.model

data class PhoneLoginParams(
    val pkg: String,
    val versionCode: Int,
    val versionName: String,
    val phoneChannel: String,
    val tk: String,
    val ch: String,
)
