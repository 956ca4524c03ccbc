/*
 * Checks whether a file can be parsed as an APK by the platform package manager; the upgrade
 * callbacks pass the shared INSTANCE around.
 */
package app.report;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.fun.report.sdk.ReportSdk;

/**
 * 自动安装更新
 */
public class AppUpgrader {
    public static final AppUpgrader INSTANCE = new AppUpgrader();

    /**
     * 判断是否是有效的Apk文件
     * @param apkPath apk路径
     * @return 是否为有效的apk文件
     */
    public static boolean isValidApk(AppUpgrader upgrader, String apkPath) {
        try {
            PackageManager pm = ReportSdk.application.getPackageManager();
            PackageInfo info = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
            // A null result and any thrown exception both give false.
            return info != null;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
