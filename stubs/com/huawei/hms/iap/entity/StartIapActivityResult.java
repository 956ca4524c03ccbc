package com.huawei.hms.iap.entity;

import android.content.Context;

/**
 * Stand-in for the answer that opens HMS's subscription page; there is no such page here, so
 * nothing opens.
 */
public class StartIapActivityResult {
    public void startActivity(Context context) {
    }
}
