package app.report;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.fun.report.sdk.ReportSdk;

import java.lang.reflect.Method;

public class SkuHelper {
    /**
     * Cached for the process lifetime, where null means not computed yet.
     */
    public static Boolean upgradeUserFlag;
    public static Boolean harmonyOsFlag;
    public static String harmonyOsVersion;
    public static String appChannel = "";
    public static long firstInstallTime = -1;

    public static boolean isUpgradeUser() {
        if (upgradeUserFlag != null) {
            return upgradeUserFlag;
        }
        try {
            PackageManager packageManager = ReportSdk.appContext.getPackageManager();
            PackageInfo info = packageManager.getPackageInfo(ReportSdk.appContext.getPackageName(), 0);
            // Differing first-install and last-update times mark an upgrade install.
            upgradeUserFlag = info.firstInstallTime != info.lastUpdateTime;
            if (ReportSdk.isDebug()) {
                Log.e("FunReportSdk", "firstInstallTime=" + info.firstInstallTime + " lastUpdateTime=" + info.lastUpdateTime + " isUpgradeUser=" + upgradeUserFlag);
            }
            return upgradeUserFlag;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // A failed lookup returns false without caching, so the next call tries again.
        return false;
    }

    public static boolean hasPermission(Context context, String permission) {
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                // Calls Context.checkSelfPermission by reflection. Any failure counts as not
                // granted.
                Class<?> contextCompat = Class.forName("android.content.Context");
                Method checkSelfPermissionMethod = contextCompat.getMethod("checkSelfPermission", String.class);
                return ((int) checkSelfPermissionMethod.invoke(context, permission)) == PackageManager.PERMISSION_GRANTED;
            } catch (Throwable e) {
            }
        } else {
            // Below API 23 the install-time grant is checked through PackageManager.
            PackageManager pm = context.getPackageManager();
            if (pm.checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }
}
