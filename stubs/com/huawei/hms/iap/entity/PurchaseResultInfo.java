package com.huawei.hms.iap.entity;

/**
 * Stand-in for the pay page's result: 0 with the signed purchase data, or an error code.
 */
public class PurchaseResultInfo {
    private final int returnCode;
    private final String errMsg;
    private final String inAppPurchaseData;
    private final String inAppDataSignature;

    public PurchaseResultInfo(int returnCode, String errMsg, String inAppPurchaseData, String inAppDataSignature) {
        this.returnCode = returnCode;
        this.errMsg = errMsg;
        this.inAppPurchaseData = inAppPurchaseData;
        this.inAppDataSignature = inAppDataSignature;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getInAppPurchaseData() {
        return inAppPurchaseData;
    }

    public String getInAppDataSignature() {
        return inAppDataSignature;
    }
}
