/*
 * Runs the holder's onSuccess as a suspend function and returns its result, or null when onSuccess
 * is null.
 */
package app.login

import phonelogin.ui.CallbackHolder

class CallbackInvoker(
    private val holder: CallbackHolder
) {
    suspend fun invoke(): Any? = (holder.onSuccess as (suspend () -> Any?)?)?.invoke()
}
