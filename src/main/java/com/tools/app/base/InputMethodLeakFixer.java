/*
 * Calls two hidden InputMethodManager methods on an activity's input method manager through
 * reflection: windowDismissed with the activity decor view's window token, then
 * startGettingWindowFocus with a null View. ReflectionInvoker looks each method up by name and
 * parameter types and invokes it, and it swallows every failure, so a method that is absent or has
 * another signature simply has no effect.
 */
package com.tools.app.base;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Method;

public class InputMethodLeakFixer {
    public static void fixInputMethodLeak(Activity activity) {
        // 清除Activity的Window持有的InputMethodManager的内部引用
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The token is typed as IBinder so the lookup matches the declared parameter type and not
        // the runtime class of the token object.
        ReflectionInvoker.invokeMethod(inputMethodManager, "windowDismissed",
                new ReflectionInvoker.MethodArg(activity.getWindow().getDecorView().getWindowToken(), IBinder.class));
        // The type has to be given explicitly because a null value carries no class from which the
        // parameter type could be inferred.
        ReflectionInvoker.invokeMethod(inputMethodManager, "startGettingWindowFocus",
                new ReflectionInvoker.MethodArg(null, View.class));
    }

    private static class ReflectionInvoker {
        /**
         * Returns at once for a null target. Otherwise it builds matching arrays of parameter
         * types and values, finds the method and calls it. Any Throwable is caught and ignored,
         * including NoSuchMethodException and exceptions thrown by the invoked method.
         */
        public static void invokeMethod(Object obj, String methodName, MethodArg... argMethods) {
            if (obj == null) {
                return;
            }

            try {
                // A null varargs array only arises when a caller passes null explicitly. It
                // becomes empty arrays, which selects a no-argument method.
                Class[] types = argMethods == null ? new Class[0] : new Class[argMethods.length];
                Object[] values = argMethods == null ? new Object[0] : new Object[argMethods.length];
                if (argMethods != null) {
                    for (int i = 0, N = types.length; i < N; i++) {
                        types[i] = argMethods[i].getType();
                        values[i] = argMethods[i].getValue();
                    }
                }

                // getDeclaredMethod searches only the runtime class itself and not its
                // superclasses, so a method inherited from a parent class is not found.
                Method method = obj.getClass().getDeclaredMethod(methodName, types);
                // Needed so that non-public methods can be invoked.
                method.setAccessible(true);
                method.invoke(obj, values);

            } catch (Throwable e) {
                // do nothing
            }
        }

        /**
         * Pairs an argument value with the parameter type used for the method lookup, which lets a
         * null or subclass value still match the declared signature.
         */
        public static final class MethodArg {
            private final Object value;
            private final Class  type;

            public MethodArg(Object value, Class type) {
                this.value = value;
                this.type = type;
            }

            Object getValue() {
                return value;
            }

            Class getType() {
                return type;
            }
        }
    }
}
