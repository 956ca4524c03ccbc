/*
 * Holds one Handler on the main Looper, created when the class loads, for posting work to the UI
 * thread.
 */
package app.bridge;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executors;

public final class MainThread {
    public static final Handler mainHandler;

    static {
        Executors.newCachedThreadPool();
        mainHandler = new Handler(Looper.getMainLooper());
    }
}
