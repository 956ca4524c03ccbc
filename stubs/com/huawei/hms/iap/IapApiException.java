package com.huawei.hms.iap;

import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;

/**
 * Stand-in for HMS IAP's error (60000 cancelled, 60050 not signed in, 60051 already owned ...).
 */
public class IapApiException extends ApiException {
    public IapApiException(Status status) {
        super(status);
    }
}
