package com.huawei.hms.jos;

import android.content.Context;

/**
 * Stand-in for HMS JOS (AppGallery's update check can't be had here).
 */
public class JosApps {
    public static AppUpdateClient getAppUpdateClient(Context context) {
        return new AppUpdateClient();
    }
}
