package app.report;

import android.util.Log;

import com.fun.report.sdk.ReportSdk;

import java.io.File;

/**
 * 文件下载结果回调
 */
public class DownloadListener2 implements DownloadRequest.Listener {
    public final File file;
    public final int force;
    public final String versionName;
    public final String content;

    public DownloadListener2(AppUpgrader upgrader, File file, int force, String versionName, String content) {
        this.file = file;
        this.force = force;
        this.versionName = versionName;
        this.content = content;
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        if (ReportSdk.isDebug()) {
            Log.e("FunReportSdk", "=========AppUpgrader AppDownloadRequest onError = " + errorMessage);
        }
    }
}
