/*
 * Carries the details of one pending upgrade (the final APK file, force flag, version name and
 * update text) into the download callback; the error path here only logs in debug builds.
 */
package app.report;

import android.content.Context;
import android.util.Log;

import com.fun.report.sdk.ReportSdk;

import java.io.File;

/**
 * 文件下载结果回调
 */
public class DownloadListener2 implements ApkDownloader.DownloadCallback {
    /**
     * Taken from ReportSdk when the listener is created.
     */
    public final Context context = ReportSdk.appContext;
    public final File apkFile;
    public final int force;
    public final String version;
    public final String content;

    public DownloadListener2(AppUpgrader upgrader, File apkFile, int force, String version, String content) {
        this.apkFile = apkFile;
        this.force = force;
        this.version = version;
        this.content = content;
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        if (ReportSdk.isDebug()) {
            Log.e("FunReportSdk", "=========AppUpgrader AppDownloadRequest onError = " + errorMessage);
        }
    }
}
