/*
 * Carries the user agreement URL and the privacy policy URL.
 */
package login.model

data class ProtocolParams(
    val userProtocolUrl: String,
    val privacyProtocolUrl: String,
)
