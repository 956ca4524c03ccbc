package app.report;

import org.json.JSONObject;

public class InitConfig {
    public String maCode;
    public String channel;
    public String channelPartnerId;
    public String adId;
    public String campaignId;
    public String content;

    public static InitConfig fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        InitConfig config = new InitConfig();
        // Missing keys become empty strings, so the fields are non-null after parsing. The keys
        // match those InitConfigLoader writes back.
        config.maCode = json.optString("ma");
        config.channel = json.optString("channel");
        config.channelPartnerId = json.optString("cpid");
        config.adId = json.optString("aid");
        config.campaignId = json.optString("cid");
        config.content = json.optString("content");
        return config;
    }
}
