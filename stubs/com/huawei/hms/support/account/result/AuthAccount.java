package com.huawei.hms.support.account.result;

/**
 * Stand-in for a signed-in Huawei ID: its authorization code for the app's server.
 */
public class AuthAccount {
    private final String authorizationCode;

    public AuthAccount(String authorizationCode) {
        this.authorizationCode = authorizationCode;
    }

    public String getAuthorizationCode() {
        return authorizationCode;
    }
}
