/*
 * Holds three optional function callbacks, each null until assigned.
 */
package phonelogin.ui;

import kotlin.jvm.functions.Function1;

public final class CallbackHolder {
    public Function1 onSuccess = null;
    public Function1 onFailure = null;
    public Function1 onError = null;
}
