package com.huawei.hms.iap;

import android.content.Context;

/**
 * Stand-in for HMS IAP's entry point (Huawei Mobile Services can't be had here).
 */
public class Iap {
    private static final IapClient CLIENT = new IapClient();

    public static IapClient getIapClient(Context context) {
        return CLIENT;
    }
}
