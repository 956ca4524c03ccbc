package app.report;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.fun.report.sdk.AppUpgradeActivity;
import com.fun.report.sdk.ReportSdk;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads into targetFile on its own thread. Every listener callback is posted to the main
 * looper.
 */
public class ApkDownloader {
    public final String url;
    public final File targetFile;
    public final DownloadListener2 listener;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ApkDownloader(String url, File targetFile, DownloadListener2 listener) {
        this.url = url;
        this.targetFile = targetFile;
        this.listener = listener;
    }

    public interface DownloadCallback {
        void onError(int errorCode, String errorMessage);
    }

    private void notifyHttpError(int code) {
        this.listener.onError(code, "Network Error");
    }

    /**
     * I/O failures use code 0, so they are distinct from HTTP status codes.
     */
    private void notifyIoError(IOException e) {
        this.listener.onError(0, e.getMessage());
    }

    private void onDownloaded() {
        DownloadListener2 downloadListener = this.listener;
        if (ReportSdk.isDebug()) {
            Log.e("FunReportSdk", "=========AppUpgrader onDownloaded apkFile = " + downloadListener.apkFile.getPath());
        }
        // 下载完成后重命名为目标apk文件，成功后打开升级页面
        if (this.targetFile.renameTo(downloadListener.apkFile)) {
            AppUpgradeActivity.start(downloadListener.context, downloadListener.version, downloadListener.content,
                    downloadListener.apkFile.getPath());
        }
    }

    public final void downloadApk() {
        InputStream inputStream = null;
        FileOutputStream fos = null;

        try {
            // 构建下载请求
            URL downloadUrl = new URL(this.url);
            HttpURLConnection connection = (HttpURLConnection) downloadUrl.openConnection();
            // 5 s to connect and 10 s per read call. A slow but steady transfer is never cut off
            // as a whole.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            connection.connect();

            // 检查响应码
            int responseCode = connection.getResponseCode();
            // Any status other than 200, such as 204 or 206, is reported as an error and no file
            // is created.
            if (responseCode != HttpURLConnection.HTTP_OK) {
                connection.disconnect();
                mainHandler.post(() -> this.notifyHttpError(responseCode));
                return;
            }

            // 获取输入流
            inputStream = connection.getInputStream();
            fos = new FileOutputStream(this.targetFile);

            byte[] buffer = new byte[4096];
            int bytesRead;
            // 读取数据并写入文件
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                fos.write(buffer, 0, bytesRead);
                if (ReportSdk.isDebug()) {
                    Log.e("FunReportSdk", "=========AppDownloadRequest =================");
                }
            }
            fos.flush();
            connection.disconnect();
            mainHandler.post(() -> ApkDownloader.this.onDownloaded());
        } catch (IOException e) {
            e.printStackTrace();
            if (ReportSdk.isDebug()) {
                Log.e("FunReportSdk", "=========AppDownloadRequest POST " + " requestUrl = " + url + ", error = " + e.getMessage());
            }
            mainHandler.post(() -> this.notifyIoError(e));
        } finally {
            // Runs on every path, including the early return for a bad status.
            StreamCloser.closeInput(inputStream);
            StreamCloser.closeOutput(fos);
        }
    }

    public void start() {
        // Each call starts a separate thread.
        new Thread(this::downloadApk).start();
    }

}
