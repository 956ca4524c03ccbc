package app.report;

import org.json.JSONObject;

public class IbuConfig {
    public int result;
    public int iss;

    public static IbuConfig fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        IbuConfig config = new IbuConfig();
        // Missing or non-numeric fields become 0. IbuConfigLoader accepts only result == 1.
        config.result = json.optInt("result", 0);
        config.iss =  json.optInt("iss", 0);
        return config;
    }
}
