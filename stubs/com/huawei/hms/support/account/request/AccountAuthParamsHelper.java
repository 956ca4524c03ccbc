package com.huawei.hms.support.account.request;

/**
 * Stand-in for Account Kit's parameter builder.
 */
public class AccountAuthParamsHelper {
    private final AccountAuthParams params;

    public AccountAuthParamsHelper(AccountAuthParams params) {
        this.params = params;
    }

    /**
     * Records nothing here, unlike Account Kit, where this asks for an authorization code in the
     * sign-in result.
     */
    public AccountAuthParamsHelper setAuthorizationCode() {
        return this;
    }

    public AccountAuthParams createParams() {
        return params;
    }
}
