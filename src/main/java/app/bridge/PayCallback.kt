/*
 * Receives a payment outcome: a code string, or an error code with messages.
 */
package app.bridge

interface PayCallback {
    fun onSuccess(code: String)
    fun onError(
        code: Int,
        messageInfo: String,
        message: String
    )
}
