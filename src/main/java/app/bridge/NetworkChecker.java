/*
 * Process and connectivity checks: isMainProcess resolves the current process name once into a
 * static cache and compares it with the package name, and isConnected asks ConnectivityManager for
 * the active network.
 */
package app.bridge;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Method;

public final class NetworkChecker {

    public static String processName;

    public static boolean isMainProcess(Context context) {
        if (TextUtils.isEmpty(processName)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // From API 28 the name comes from Application; earlier releases read it by
                // reflection from ActivityThread, and if that fails the package name is used,
                // which then counts as the main process.
                processName = Application.getProcessName();
            } else {
                try {
                    Class<?> activityThread = Class.forName("android.app.ActivityThread");
                    Method currentProcessName = activityThread.getDeclaredMethod("currentProcessName");
                    processName = (String) currentProcessName.invoke(null);
                } catch (Exception e) {
                    processName = context.getPackageName();
                }
            }
        }
        Log.e("", StringBuilderFactory.newBuilder("process name : ").append(processName).toString());
        String currentProcName = processName;

        String mainProc = context.getPackageName();
        // Only a name that starts with the package but differs returns false: package
        // "com.example" with process "com.example:push" is not main, while an empty or unrelated
        // name returns true.
        if (!TextUtils.isEmpty(currentProcName) && currentProcName.startsWith(mainProc)) {
            return mainProc.equals(currentProcName);
        }
        return true;
    }

    /**
     * True when the device has a connected network.
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
