/*
 * Coroutine exception handler that forwards an uncaught exception to the onError callback of a
 * shared CallbackHolder. It is placed in the coroutine context under the key given to the
 * constructor.
 */
package phonelogin.ui;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class ExceptionHandlerElement extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public final CallbackHolder callbacks;

    public ExceptionHandlerElement(CoroutineExceptionHandler.Key key, CallbackHolder callbackHolder) {
        super(key);
        this.callbacks = callbackHolder;
    }

    @Override // kotlinx.coroutines.CoroutineExceptionHandler
    public final void handleException(CoroutineContext coroutineContext, Throwable th) {
        Function1 onError = this.callbacks.onError;
        // When onError is unset, the exception is dropped here without logging.
        if (onError != null) {
            onError.invoke(th);
        }
    }
}
