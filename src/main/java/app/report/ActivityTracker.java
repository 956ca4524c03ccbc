package app.report;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.fun.report.sdk.AppStatusActivity;
import com.fun.report.sdk.ReportSdk;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

/**
 * Lifecycle callbacks that count live and started activities, keep weak references to the live
 * ones, and hold at most one deferred task.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    public int aliveActivityCount = 0;
    public int startedActivityCount = 0;

    /**
     * Weak references keep this list from holding destroyed activities in memory. Entries are
     * appended in creation order.
     */
    public final LinkedList<WeakReference<Activity>> activityRefs = new LinkedList<>();

    public Runnable pendingRunnable = null;
    public Class<? extends Activity> currentActivityClass = null;
    public final List<StatusListener> statusListeners = new ArrayList<>();

    public void finishAllActivities() {
        // Walks from newest to oldest, so the top of the stack is finished first. Entries whose
        // activity was already collected stay in the list.
        for (ListIterator<WeakReference<Activity>> iterator = activityRefs.listIterator(activityRefs.size());
             iterator.hasPrevious(); ) {
            WeakReference<Activity> activityRef = iterator.previous();
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().finish();
                iterator.remove();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Returning here means a blocked activity is never added to activityRefs.
        if (!(activity instanceof AppStatusActivity) && ActivityGuard.activityBlocked) {
            activity.finish();
            return;
        }

        activityRefs.add(new WeakReference<>(activity));

        // Only the step from 0 to 1 live activities reports the start event. Before init,
        // needsInitReport records that this event is still owed.
        if (aliveActivityCount++ == 0) {
            if (ReportSdk.initialized) {
                if (ReportSdk.isDebug()) {
                    Log.e("FunReportSdk", "activity created, report start");
                }
                ReportSdk.reportEvent("xh_start", null, false);
            } else {
                needsInitReport = true;
                if (ReportSdk.isDebug()) {
                    Log.e("FunReportSdk", "activity created, but not init");
                }
            }
        }

        // A heartbeat is sent on every creation once the SDK is initialized, not only the first.
        if (ReportSdk.initialized) {
            HeartbeatReporter.reportHeartbeat();
        }
    }

    public Boolean needsInitReport = null;
    public String tag = null;
    @Override
    public void onActivityStarted(Activity activity) {
        // Going from zero started activities marks the app as foreground. RetryLoader.ready is set
        // before the listeners run. An exception from one listener is swallowed and also skips the
        // listeners after it.
        if (startedActivityCount == 0) {
            RetryLoader.ready = true;
            // 回调告知
            try {
                for (StatusListener listener : statusListeners) {
                    listener.onForegroundChanged(true);
                }
            } catch (Exception e) {
            }
        }
        startedActivityCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Recorded on every resume, even with no pending task, because ResponseHandler reads it to
        // decide whether to defer.
        currentActivityClass = activity.getClass();
        // 当前Activity在列表中时执行待处理任务
        List<Class<?>> reportClasses = ReportSdk.config != null ? ReportSdk.config.getReportClasses() : new ArrayList<>();
        Class<?> currentActivityClass = activity.getClass();
        // With no config the list is empty, so a pending task never runs from here. A task runs at
        // most once.
        boolean isAllowedActivity = reportClasses.contains(currentActivityClass);
        if (isAllowedActivity && pendingRunnable != null) {
            pendingRunnable.run();
            pendingRunnable = null;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Reaching zero means the last started activity stopped, so the app is treated as
        // background.
        startedActivityCount--;
        if (startedActivityCount == 0) {
            RetryLoader.ready = false;
            // 回调告知
            try {
                for (StatusListener listener : statusListeners) {
                    listener.onForegroundChanged(false);
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only the first matching reference is removed. References to collected activities are
        // left in place.
        --aliveActivityCount;

        for (Iterator<WeakReference<Activity>> it = activityRefs.iterator(); it.hasNext(); ) {
            WeakReference<Activity> activityRef = it.next();
            if (activityRef == null) {
                continue;
            }
            if (activityRef.get() == activity) {
                it.remove();
                break;
            }
        }
    }

    // 未用到
    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
