/*
 * Sends the xh_heartbeat event at most once per calendar day in the device's default time zone,
 * storing the send time in preferences before queuing the event.
 */
package app.report;

import android.util.Log;

import com.fun.report.sdk.ReportSdk;

import java.util.Calendar;

public class HeartbeatReporter {
    public static void reportHeartbeat() {
        long lastSubmitTime = ConfigStore.getPrefs().getLong("key_heartbeat_trigger_time", 0);
        long currentTime = System.currentTimeMillis();
        if (ReportSdk.isDebug()) {
            Log.e("FunReportSdk", "check heartbeat");
        }
        // A stored zero means no heartbeat was sent yet; otherwise 23:50 on one day and 00:10 the
        // next differ in day of year and trigger a report.
        if (lastSubmitTime == 0 || !isSameDay(lastSubmitTime, currentTime)) {
            ConfigStore.getPrefs().edit().putLong("key_heartbeat_trigger_time", currentTime).apply();
            if (ReportSdk.isDebug()) {
                Log.e("FunReportSdk", "report heartbeat");
            }
            EventReporter.reportEvent("xh_heartbeat", currentTime, null);
        }
    }

    public static boolean isSameDay(long firstTime, long secondTime) {
        Calendar first = Calendar.getInstance();
        first.setTimeInMillis(firstTime);
        Calendar second = Calendar.getInstance();
        second.setTimeInMillis(secondTime);
        // Era and year are compared as well, so the same day of year in different years does not
        // match.
        return first.get(Calendar.ERA) == second.get(Calendar.ERA) && first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }
}
