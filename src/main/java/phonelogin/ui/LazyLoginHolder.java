/*
 * Holds a process-wide lazy value, created once under a lock by EmptyStateFactory.INSTANCE.
 */
package phonelogin.ui;

import app.login.EmptyStateFactory;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public final class LazyLoginHolder extends BaseLoginHolder {
    public static final Lazy lazyHolder = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, EmptyStateFactory.INSTANCE);
}
