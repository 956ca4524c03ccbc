package app.report;

import android.util.Log;

import com.fun.report.sdk.ReportSdk;

import org.json.JSONException;
import org.json.JSONObject;

public class IbuConfigLoader extends RetryLoader {

    public static final IbuConfigLoader instance = new IbuConfigLoader();

    @Override
    public String getBaseUrl() {
        return ReportSdk.getServerUrl() + "/ibu";
    }

    @Override
    public String getEventKey() {
        return "IbuConfigLoader";
    }

    @Override
    public boolean handleResponse(JSONObject data) {
        IbuConfig ibuConfig = IbuConfig.fromJson(data);
        // Any other result stores nothing, notifies no one and reports no event.
        if (ibuConfig == null || ibuConfig.result != 1) {
            return false;
        }

        // Only result and iss are persisted, and every other response field is dropped.
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("result", ibuConfig.result);
            json.put("iss", ibuConfig.iss);
        } catch (JSONException e) {
            e.printStackTrace();
            json = null;
        }
        if (json != null) {
            ConfigStore.getPrefs().edit().putString(ConfigStore.KEY_IBU_CONFIG, json.toString()).apply();
        }

        // The listener is notified and the event reported only after the save has been queued.
        ReportListener listener = ReportSdk.getListener();
        if (listener != null) {
            listener.onInitialized();
        }

        ReportSdk.reportEvent("xh_is_ibu", null, false);
        return true;
    }

    @Override
    public boolean canRetry() {
        // Retrying is considered only when a config exists and isWifiOnly() is true, and then only
        // while nothing is stored.
        boolean canRetry = ReportSdk.config != null && ReportSdk.config.isWifiOnly();
        if (!canRetry) {
            return false;
        }
        canRetry = ConfigStore.getIbuConfig() == null;
        if (canRetry && ReportSdk.isDebug()) {
            Log.e("FunReportSdk", "IbuConfigLoader" + " 数据为空，需尝试拉取");
        }
        return canRetry;
    }
}
