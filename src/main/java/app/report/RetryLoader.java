/*
 * Base for a request that keeps retrying against getBaseUrl until handleResponse accepts the data
 * field of a ret 200 reply, with a per-event attempt counter kept in ConfigStore preferences.
 * scheduleInitialRetry starts the cycle and registers for SDK init; resend posts the request, and
 * any failure or unaccepted reply calls scheduleRetry again with growing delays. Delayed attempts
 * check the static ready flag and, while it is false, are parked in pendingTask until init
 * succeeds.
 */
package app.report;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.fun.report.sdk.ReportSdk;

import org.json.JSONObject;

public abstract class RetryLoader {
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Shared by all subclasses; while false, delayed attempts are parked instead of sent.
     */
    public static boolean ready = false;
    /**
     * Single slot, so a later parked attempt replaces an earlier one.
     */
    public Runnable pendingTask = null;

    public abstract boolean canRetry();

    public abstract String getEventKey();

    public abstract String getBaseUrl();

    public abstract boolean handleResponse(JSONObject body);

    /**
     * The init listener is registered even when canRetry is false, but only if initManager already
     * exists.
     */
    public void scheduleInitialRetry(long delayMs) {
        if (canRetry()) {
            handler.postDelayed(this::retryNow, delayMs);
        }

        InitListener listener = new InitListener() {
            @Override
            public void onInit(boolean success) {
                if (success && pendingTask != null) {
                    pendingTask.run();
                    pendingTask = null;
                }
            }
        };

        if (ReportSdk.initManager != null) {
            ReportSdk.initManager.listeners.add(listener);
        }
    }

    public final void scheduleRetry(boolean retryImmediately) {
        String eventKey = getEventKey();
        int count = ConfigStore.getPrefs().getInt("key_event_count_" + eventKey, 0);
        // At 100 stored attempts retrying stops. Example: count 4 waits 3000 ms, count 25 waits
        // 60000 ms and count 40 waits 120000 ms.
        if (count < 100) {
            long delayMs;
            if (retryImmediately) {
                delayMs = 0L;
            } else if (count < 3) {
                delayMs = 1000L;
            } else if (count < 5) {
                delayMs = 3000L;
            } else if (count < 10) {
                delayMs = 10000L;
            } else if (count < 20) {
                delayMs = 15000L;
            } else if (count < 30) {
                delayMs = 60000L;
            } else {
                delayMs = 120000L;
            }

            if (ReportSdk.isDebug()) {
                Log.e("FunReportSdk", getEventKey() + " retry load：已重试 " + count + " 次，" + delayMs / 1000 + " 秒后重试");
            }

            if (retryImmediately) {
                resend(count);
            } else {
                handler.postDelayed(() -> sendWhenReady(count), delayMs);
            }

        } else {
            if (ReportSdk.isDebug()) {
                Log.e("FunReportSdk", getEventKey() + " retry load：重试次数已经用尽，后续不会再重试");
            }
        }
    }

    private void retryNow() {
        scheduleRetry(true);
    }

    public final void resend(int count) {
        String eventKey = getEventKey();
        // The counter is stored before sending, so the attempt counts even if the request never
        // completes; the URL carries the value before the increment, so the first send uses
        // retryCount=0 and stores 1.
        ConfigStore.getPrefs().edit().putInt("key_event_count_" + eventKey, count + 1).apply();

        String url = getBaseUrl() + "?retryCount=" + count;
        url = UrlParamBuilder.buildRequestUrl(ReportSdk.application, url);
        new HttpRequest(url, new JSONObject(), new HttpRequest.Callback() {

            @Override
            public void onSuccess(JSONObject response) {
                boolean handled = false;
                if (response.optInt("ret") == 200) {
                    JSONObject data = response.optJSONObject("data");
                    if (data != null) {
                        handled = handleResponse(data);
                    }
                }

                if (!handled) {
                    scheduleRetry(false);
                }
            }

            @Override
            public void onError(int code, String msg) {
                scheduleRetry(false);
            }
        }).postAsync();
    }

    private void sendWhenReady(int retryCount) {
        if (ready) {
            resend(retryCount);
        } else {
            pendingTask = new Runnable() {
                @Override
                public void run() {
                    resend(retryCount);
                }
            };
        }
    }
}
