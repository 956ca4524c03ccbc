/*
 * Logs an error's message under the tag verify, with fallback text when the message is absent.
 */
package app.login

import phonelogin.ui.Logger

class VerifyErrorLogger(
    val error: Throwable
) {
    fun invoke() {
        Logger.logError("verify", error.message ?: "Unkown Error")
    }
}
