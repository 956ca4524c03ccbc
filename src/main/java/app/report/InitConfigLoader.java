package app.report;

import android.util.Log;

import com.fun.report.sdk.ReportSdk;

import org.json.JSONException;
import org.json.JSONObject;

public class InitConfigLoader extends RetryLoader {

    public static final InitConfigLoader instance = new InitConfigLoader();

    @Override
    public String getBaseUrl() {
        return ReportSdk.getServerUrl() + "/einit";
    }

    @Override
    public String getEventKey() {
        return "InitConfigLoader";
    }

    @Override
    public boolean handleResponse(JSONObject data) {
        // fromJson returns null only when data itself is null.
        InitConfig initConfig = InitConfig.fromJson(data);
        if (initConfig != null) {
            JSONObject json = null;
            try {
                // Writes the same keys that fromJson reads, so the stored copy round-trips through
                // ConfigStore.getInitConfig.
                json = new JSONObject();
                json.put("ma", initConfig.maCode);
                json.put("channel", initConfig.channel);
                json.put("cpid", initConfig.channelPartnerId);
                json.put("aid", initConfig.adId);
                json.put("cid", initConfig.campaignId);
                json.put("content", initConfig.content);
            } catch (JSONException e) {
                e.printStackTrace();
                json = null;
            }
            if (json != null) {
                ConfigStore.getPrefs().edit().putString(ConfigStore.KEY_INIT_CONFIG, json.toString()).apply();
            }
        }

        ReportListener listener = ReportSdk.getListener();
        if (listener != null) {
            listener.onFailure(initConfig.content);
        }
        // Always true, so any reply counts as handled, even one with every field empty.
        return true;
    }

    @Override
    public boolean canRetry() {
        // Retries only while nothing is stored. A stored object whose fields are all empty still
        // stops retries.
        boolean canRetry = ConfigStore.getInitConfig() == null;
        if (canRetry && ReportSdk.isDebug()) {
            Log.e("FunReportSdk", "InitConfigLoader" + " 数据为空，需尝试拉取");
        }
        return canRetry;
    }
}
