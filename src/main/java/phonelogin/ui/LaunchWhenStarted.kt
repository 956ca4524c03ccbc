package phonelogin.ui

import app.login.CallbackInvoker
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Runs successCall in this scope and hands its result to failedCall, which tells success from
 * failure; an exception thrown on the way goes to errorCall instead.
 */
@Suppress("UNCHECKED_CAST")
fun <T> CoroutineScope.launchWhenStarted(successCall: suspend () -> T, failedCall: (T?) -> Unit, errorCall: (Throwable) -> Unit) {
    val callbacks = CallbackHolder()
    callbacks.onSuccess = successCall as Function1<*, *>
    callbacks.onFailure = failedCall
    callbacks.onError = errorCall
    // The block's result, success or not, goes to failedCall; a thrown exception skips it and
    // reaches errorCall through the handler element.
    launch(ExceptionHandlerElement(CoroutineExceptionHandler, callbacks)) {
        failedCall(CallbackInvoker(callbacks).invoke() as T?)
    }
}
