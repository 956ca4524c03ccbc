package com.huawei.hms.support.account.service;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.api.client.Status;

import java.util.UUID;

/**
 * Stand-in for Account Kit's sign-in service: a signed-in Huawei ID answers a fresh authorization
 * code, else 2002 (sign-in required).
 */
public class AccountAuthService {
    public Task<AuthAccount> silentSignIn() {
        if (!AccountAuthManager.signedIn) return Task.failure(new ApiException(new Status(2002, "sign in required")));
        return Task.success(new AuthAccount(UUID.randomUUID().toString()));
    }

    public Intent getSignInIntent() {
        return new Intent(AccountAuthManager.ACTION_SIGN_IN);
    }
}
