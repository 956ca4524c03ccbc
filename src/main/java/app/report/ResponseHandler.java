package app.report;

import android.content.Intent;
import android.text.TextUtils;

import com.fun.report.sdk.AppStatusActivity;
import com.fun.report.sdk.ReportSdk;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts only when ret is 200 and a data object exists. A listener whose onResponse returns true
 * takes over, and the type switch is skipped.
 */
public class ResponseHandler implements HttpRequest.Callback {
    @Override
    public void onSuccess(JSONObject data) {
        int retCode = data.optInt("ret");
        if (retCode == 200) {
            JSONObject response = data.optJSONObject("data");
            if (response != null) {
                ReportListener listener = ReportSdk.getListener();
                if (listener != null) {
                    boolean isConsumed = listener.onResponse(response);
                    if (isConsumed) {
                        return;
                    }
                }

                // A missing or non-numeric type becomes "0" and falls to default.
                String type = response.optInt("type", 0) + "";
                switch (type) {
                    case "1":
                        // 关闭所有Activity，退出进程
                        ActivityTracker tracker = ReportSdk.activityTracker;
                        if (tracker != null) {
                            tracker.finishAllActivities();
                        }
                        // 退出
                        System.exit(0);
                        break;
                    case "2":
                        // 关闭所有Activity后抛出异常
                        ActivityTracker tracker2 = ReportSdk.activityTracker;
                        if (tracker2 != null) {
                            // 关闭所有Activity
                            tracker2.finishAllActivities();
                        }
                        // Thrown out of onSuccess into whatever delivered the callback, after the
                        // activities have been asked to finish.
                        throw new IllegalStateException("app not support");
                    case "3":
                        // 拉起状态页面
                        ActivityTracker tracker3 = ReportSdk.activityTracker;
                        // Without a tracker the status page is dropped, not deferred.
                        if (tracker3 == null) {
                            return;
                        }

                        // Wrapped in a Runnable so it can run now or wait for
                        // ActivityTracker.onActivityResumed.
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                String strContent = response.optString("content");
                                Intent intent = new Intent(ReportSdk.appContext, AppStatusActivity.class);
                                // The literal string "null" is treated as absent, the same as
                                // empty.
                                if (!TextUtils.isEmpty(strContent) && !"null".equals(strContent)) {
                                    intent.putExtra("content", strContent);
                                }
                                // Required because the activity is started from the application
                                // context, not from an activity.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                ReportSdk.appContext.startActivity(intent);
                            }
                        };

                        List<Class<?>> classes = ReportSdk.config != null ? ReportSdk.config.getReportClasses() : new ArrayList<>();
                        // && binds tighter than ||, so this is true when the list is empty or when
                        // it contains the current class. Example: list [A] with current B defers
                        // the task.
                        boolean isAllowedActivity = !classes.isEmpty() && tracker3.currentActivityClass != null
                                && classes.contains(tracker3.currentActivityClass)
                                || classes.isEmpty();
                        if (isAllowedActivity) {
                            runnable.run();
                        } else {
                            // Only one task is kept. A later type 3 reply replaces one that has
                            // not run yet.
                            tracker3.pendingRunnable = runnable;
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void onError(int statusCode, String message) {
    }
}
