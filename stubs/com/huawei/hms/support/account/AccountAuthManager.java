package com.huawei.hms.support.account;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;

/**
 * Stand-in for HMS Account Kit (Huawei ID sign-in is not rebuilt): no Huawei ID is signed in
 * unless a test's own call sets signedIn; the sign-in page is an intent nothing here answers.
 */
public class AccountAuthManager {
    public static final String ACTION_SIGN_IN = "com.huawei.hms.account.action.SIGN_IN";
    public static boolean signedIn;

    public static AccountAuthService getService(Activity activity, AccountAuthParams params) {
        return new AccountAuthService();
    }

    /**
     * The intent is ignored here, unlike HMS, which parses it.
     */
    public static Task<AuthAccount> parseAuthResultFromIntent(Intent data) {
        return new AccountAuthService().silentSignIn();
    }
}
