package com.huawei.updatesdk.service.otaupdate;

import android.content.Intent;

/**
 * Stand-in for AppGallery's update-check callback.
 */
public interface CheckUpdateCallBack {
    void onUpdateInfo(Intent intent);

    void onMarketInstallInfo(Intent intent);

    void onMarketStoreError(int retCode);

    void onUpdateStoreError(int retCode);
}
