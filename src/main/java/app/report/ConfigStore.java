package app.report;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.fun.report.sdk.ReportSdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores server configs as JSON strings in one SharedPreferences file, along with flags for events
 * that already happened.
 */
public class ConfigStore {
    public static final String KEY_IBU_CONFIG = "key_ibu_config";
    public static final String KEY_INIT_CONFIG = "key_init_config";

    public static SharedPreferences prefs;
    /**
     * Opened lazily on first use, so ReportSdk.appContext must be set before the first call.
     */
    public static SharedPreferences getPrefs() {
        Context context = ReportSdk.appContext;
        if (prefs == null) {
            prefs = context.getSharedPreferences("report_ad_counter", Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public static IbuConfig getIbuConfig() {
        String jsonString = getPrefs().getString(ConfigStore.KEY_IBU_CONFIG, null);
        // A missing or empty value yields null, which the loaders treat as not fetched yet.
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        IbuConfig ibuConfig = null;
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(jsonString);
            ibuConfig = IbuConfig.fromJson(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ibuConfig;
    }

    public static InitConfig getInitConfig() {
        String jsonString = getPrefs().getString(ConfigStore.KEY_INIT_CONFIG, null);
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        InitConfig initConfig = null;
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(jsonString);
            initConfig = InitConfig.fromJson(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return initConfig;
    }

    public static void markEventHappened(String eventName) {
        // Key example: event "xh_start" is stored under "key_event_happened_xh_start". The value
        // is only ever set to true.
        getPrefs().edit().putBoolean("key_event_happened_" + eventName, true).apply();
    }
}
