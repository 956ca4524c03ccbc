/*
 * Writes debug-level Logcat messages under one fixed tag, only while the static enabled flag is
 * set.
 */
package app.bridge;

import android.util.Log;

import java.text.SimpleDateFormat;

public final class AppLog {
    public static boolean enabled;

    static {
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.sss");
    }

    public static void log(String msg) {
        if (enabled) {
            Log.d("PaySdk", msg);
        }
    }
}
