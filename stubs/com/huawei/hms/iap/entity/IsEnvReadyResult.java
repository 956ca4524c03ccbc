package com.huawei.hms.iap.entity;

/**
 * Stand-in for HMS IAP's environment check answer (0 = ready).
 */
public class IsEnvReadyResult {
    private final int returnCode;

    public IsEnvReadyResult(int returnCode) {
        this.returnCode = returnCode;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public String getErrMsg() {
        return "";
    }
}
