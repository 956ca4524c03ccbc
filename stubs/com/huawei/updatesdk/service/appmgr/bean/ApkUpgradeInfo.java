package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

/**
 * Stand-in for AppGallery's upgrade info (the "updatesdk_update_info" extra).
 */
public class ApkUpgradeInfo implements Serializable {
}
