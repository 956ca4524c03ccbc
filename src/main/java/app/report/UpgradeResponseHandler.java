/*
 * Handles the upgrade check reply. When ret is 200 and data is present, it builds a cache file
 * name from the url and version fields. If a parseable APK with that name already exists in the
 * app's external files directory, it shows the upgrade screen directly; otherwise it clears any
 * leftover temp file and starts an ApkDownloader into the temp file, with a DownloadListener2
 * holding the final APK path. Any other reply, and network errors, are only logged in debug
 * builds.
 */
package app.report;

import android.util.Log;

import com.fun.report.sdk.AppUpgradeActivity;
import com.fun.report.sdk.ReportSdk;

import h4.DeviceInfo;

import java.io.File;

import org.json.JSONObject;

/**
 * AppUpgrader网络请求回调
 */
public class UpgradeResponseHandler implements HttpRequest.Callback {
    public final AppUpgrader upgrader;

    public UpgradeResponseHandler(AppUpgrader upgrader) {
        this.upgrader = upgrader;
    }

    @Override
    public void onSuccess(JSONObject response) {
        if (ReportSdk.isDebug()) {
            Log.e("FunReportSdk", "=========AppUpgrader onResponse response = " + response);
        }

        int ret = response.optInt("ret");
        if (ReportSdk.isDebug()) {
            Log.e("FunReportSdk", "=========AppUpgrader ret = " + ret);
        }

        if (ret == 200) {
            JSONObject data = response.optJSONObject("data");
            if (ReportSdk.isDebug()) {
                Log.e("FunReportSdk", "=========AppUpgrader data = " + data);
            }

            if (data != null) {
                int force = data.optInt("force", 0); // 是否强制更新
                String appvn = data.optString("appvn"); // 新版本号
                int appvc = data.optInt("appvc", 0); // 新版本序号
                String url = data.optString("url"); // 新版本apk地址
                String content = data.optString("content"); // 新版本更新内容

                // 本地apk文件名
                String fileId = DeviceInfo.hash(url) + "_" + appvn + "_" + appvc + ".apk";
                File apkTargetPath = new File(ReportSdk.application.getExternalFilesDir(null), fileId);
                // An existing file that fails to parse is treated as absent and downloaded again.
                if (apkTargetPath.exists() && AppUpgrader.isValidApk(upgrader, apkTargetPath.getPath())) {
                    AppUpgradeActivity.show(force, appvn, content, apkTargetPath.getPath());
                } else {
                    // 删除残留的临时文件后下载新包
                    String tempFileId = DeviceInfo.hash(url) + "_" + appvn + "_" + appvc + ".temp";
                    File tempFile = new File(ReportSdk.application.getExternalFilesDir(null), tempFileId);
                    if (tempFile.exists()) {
                        boolean delete = tempFile.delete();
                        if (ReportSdk.isDebug()) {
                            Log.e("FunReportSdk", "=========AppUpgrader deleteTempFileSuccess = " + delete);
                        }
                    }
                    String apkFileId = DeviceInfo.hash(url) + "_" + appvn + "_" + appvc + ".apk";
                    File apkFile = new File(ReportSdk.application.getExternalFilesDir(null), apkFileId);
                    new ApkDownloader(url, tempFile,
                            new DownloadListener2(upgrader, apkFile, force, appvn, content)).start();
                }
            }
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        if (ReportSdk.isDebug()) {
            Log.e("FunReportSdk", "=========AppUpgrader onError errorCode = " + errorCode + ", errorMessage = " + errorMessage);
        }
    }
}
