/*
 * OkHttp interceptor that lets each call complete, then builds one log entry with the method, URL,
 * elapsed time, request body and response body, and writes it through AppLog. Reading the response
 * body consumes it, so the returned response carries a new body rebuilt from the read text with
 * the same media type.
 */
package app.bridge;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class LoggingInterceptor implements Interceptor {

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        // The call runs first so that the send and receive timestamps exist for the cost figure.
        Response response = chain.proceed(request);
        StringBuilder sb = StringBuilderFactory.newBuilder("=====>\n");
        sb.append(request.method());
        sb.append(" ");
        sb.append(request.url());
        sb.append(" (");
        sb.append("cost ");
        // This is the milliseconds between OkHttp's send and receive stamps; sent at 1000 and
        // received at 1250 logs "cost 250".
        sb.append(response.receivedResponseAtMillis() - response.sentRequestAtMillis());
        sb.append(")\n");
        RequestBody requestBody = request.body();
        if (requestBody != null) {
            try {
                okio.Buffer sink = new okio.Buffer();
                MediaType requestMediaType = requestBody.contentType();
                // Writing into an okio Buffer copies the body's bytes so they can be read back as
                // UTF-8 text.
                requestBody.writeTo(sink);
                String requestString = sink.readUtf8();
                if (!TextUtils.isEmpty(requestString)) {
                    sb.append("body : ");
                    sb.append(requestString);
                    sb.append("\n");
                    requestBody = RequestBody.create(requestMediaType, requestString);
                    request = request.newBuilder()
                            .header("Content-Length", String.valueOf(requestBody.contentLength()))
                            .method(request.method(), requestBody)
                            .build();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            ResponseBody body = response.body();
            MediaType mediaType = null;
            if (body != null) {
                mediaType = body.contentType();
                // string() reads the whole body into memory and closes it, so the response is
                // rebuilt below; when there is no body, nothing is logged.
                String rst = body.string();
                sb.append("response : ");
                sb.append(rst);
                sb.append("\n");
                AppLog.log(sb.toString());
                response = response.newBuilder()
                        .body(ResponseBody.create(mediaType, rst))
                        .build();
            }
        } catch (IOException e) {
            // If reading fails, the partial log is still written and the failure is passed on, as
            // the body is spent.
            AppLog.log(sb.toString());
            e.printStackTrace();
            throw e;
        }
        return response;
    }
}
