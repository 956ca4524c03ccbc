/*
 * Stand-in for the TalkingData analytics SDK (com.tendcloud.tenddata), which is not served here.
 * It keeps what App hands it (app id, channel, crash reporting) and sends nothing anywhere.
 */
package com.tendcloud.tenddata;

import android.content.Context;

public final class TalkingDataSDK {
    public static volatile String appId;
    public static volatile String channel;
    public static volatile boolean reportUncaughtExceptions;

    private TalkingDataSDK() {
    }

    public static void init(Context context, String appId, String channel, String custom) {
        TalkingDataSDK.appId = appId;
        TalkingDataSDK.channel = channel;
    }

    public static void setReportUncaughtExceptions(boolean enabled) {
        reportUncaughtExceptions = enabled;
    }
}
