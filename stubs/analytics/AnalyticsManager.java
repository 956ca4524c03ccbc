package analytics;

import android.content.Context;

/**
 * Stand-in for the analytics (anti-fraud) SDK that App and PaySdk start with a device id and an
 * app key: the SDK can't be had here and nothing reads back from it, so starting it does nothing.
 */
public class AnalyticsManager {
    private static final AnalyticsManager INSTANCE = new AnalyticsManager();

    public static AnalyticsManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String deviceId, String appKey) {
    }
}
