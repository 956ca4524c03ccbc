/*
 * Sends one JSON request over HttpURLConnection on ReportSdk.executor and posts the outcome to a
 * Callback through ReportSdk.mainHandler, so callers receive results on that handler's thread.
 * Each constructor sets one of jsonBody or arrayBody, and sendRequest writes it only for POST.
 * Only HTTP 200 with a body that parses as a JSON object reaches onSuccess; other status codes go
 * to onError with the status, and any thrown exception, including a JSON parse failure, goes to
 * onError with code 0.
 */
package app.report;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.fun.report.sdk.ReportSdk;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class HttpRequest {
    public final String url;
    public final Callback callback;

    public final JSONObject jsonBody;
    public final JSONArray arrayBody;

    public interface Callback {
        void onSuccess(JSONObject response);
        void onError(int errorCode, String errorMessage);
    }

    private void notifySuccess(JSONObject response) {
        callback.onSuccess(response);
    }

    /**
     * Code 0 marks an exception rather than an HTTP status; the message may be null.
     */
    private void notifyException(Exception e) {
        callback.onError(0, e.getMessage());
    }

    private void notifyHttpError(int httpErrorCode) {
        callback.onError(httpErrorCode, "Network Error");
    }

    public HttpRequest(String url, JSONObject jsonBody, Callback callback) {
        this.url = url;
        this.jsonBody = jsonBody;
        this.arrayBody = null;
        this.callback = callback;
    }

    public HttpRequest(String url, JSONArray jsonBody, Callback callback) {
        this.url = url;
        this.jsonBody = null;
        this.arrayBody = jsonBody;
        this.callback = callback;
    }

    /**
     * Runs on the SDK executor; GET sends no body even when one was supplied.
     */
    public void getAsync() {
        ReportSdk.executor.execute(this::doGet);
    }

    public void postAsync() {
        ReportSdk.executor.execute(this::doPost);
    }

    private void doGet() {
        sendRequest("GET");
    }

    private void doPost() {
        sendRequest("POST");
    }

    /**
     * Blocking network call; it must run off the Android main thread, which getAsync and postAsync
     * arrange.
     */
    public final void sendRequest(String action) {

        StringBuilder log = new StringBuilder();
        log.append(action);
        log.append(" ");
        log.append(url);

        try {
            URL urlRequest = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) urlRequest.openConnection();

            // 设置是否向HttpURLConnection输出，如果是post请,参数要放在http正文内，true
            connection.setDoOutput("POST".equals(action));
            // 设置是否从HttpURLConnection读入，默认情况下是true
            connection.setDoInput(true);
            // Post 请求不能使用缓存
            connection.setUseCaches(false);
            // 配置本次连接是否自动处理重定向
            connection.setInstanceFollowRedirects(true);
            // 配置请求方法
            connection.setRequestMethod(action);
            // Both connect and read give up after 30 seconds, which surfaces as an exception and
            // so as onError with code 0.
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);

            connection.setRequestProperty("connection", "keep-alive");

            // Identity encoding keeps the response uncompressed so it can be read as plain text
            // below.
            connection.setRequestProperty("Content-Encoding", "identity");
            connection.setRequestProperty("Accept-Encoding", "identity");

            connection.setRequestProperty("Charset", "UTF-8");
            connection.setRequestProperty("Accept", "application/json");
            connection.setRequestProperty("Content-Type", "application/json");

            Map<String, String> headerMap = new HashMap<>();
            for (Map.Entry<String, String> entry : headerMap.entrySet()) {
                connection.setRequestProperty(entry.getKey(), entry.getValue());
            }

            connection.connect();

            if ("POST".equals(action)) {
                // 添加body参数
                String requestBody = "";
                // jsonBody takes precedence; with neither set, an empty body is still written.
                if (jsonBody != null) {
                    requestBody = jsonBody.toString();
                } else if (arrayBody != null) {
                    requestBody = arrayBody.toString();
                }
                if (!TextUtils.isEmpty(requestBody)) {
                    log.append("\nbody = ").append(requestBody);
                }

                OutputStream os = connection.getOutputStream();
                OutputStreamWriter osw = new OutputStreamWriter(os, StandardCharsets.UTF_8);
                osw.write(requestBody);
                osw.flush();
                // flush不会关闭流
                osw.close();
                os.close();
            }

            // 处理返回的数据 获取服务端的反馈
            int responseCode = connection.getResponseCode();
            if (responseCode == 200) {
                InputStream is = connection.getInputStream();
                StringWriter sw = new StringWriter();
                // Decoded with the platform default charset, in 4096-char blocks until end of
                // stream.
                Reader reader = new InputStreamReader(is);
                int n;
                char[] buffer = new char[4096];
                while (-1 != (n = reader.read(buffer))) {
                    sw.write(buffer, 0, n);
                }

                String response = sw.toString();
                if (ReportSdk.isDebug()) {
                    log.append("\nresponse = ").append(response);
                    Log.e("FunReportSdk", log.toString());
                }

                // Parsed before posting, so a reply that is not a JSON object throws here and is
                // reported through notifyException instead of onSuccess.
                JSONObject json = new JSONObject(response);
                // Posting to mainHandler puts the callback on that handler's thread rather than
                // the executor thread.
                ReportSdk.mainHandler.post(() -> notifySuccess(json));

            } else {
                if (ReportSdk.isDebug()) {
                    log.append("\nerror = ").append(responseCode);
                    Log.e("FunReportSdk", log.toString());
                }

                ReportSdk.mainHandler.post(() -> notifyHttpError(responseCode));
            }

        } catch (Exception e) {
            e.printStackTrace();
            if (ReportSdk.isDebug()) {
                log.append("\nerror = ").append(e.getMessage());
                Log.e("FunReportSdk", log.toString());
            }

            ReportSdk.mainHandler.post(() -> notifyException(e));
        }
    }
}
