/*
 * Fetches Alipay authorization parameters from the backend, then picks one of two sign-in routes
 * based on their content. Auth info marked PURE_OAUTH_SDK goes to
 * AlipayLoginHelper.startAlipayAuth, which reports to the callback itself. Any other auth info
 * runs through AuthTask.authV2, and alipayAuthResultAction receives the result on the main thread.
 * A missing or empty parameter ends the flow with a -3 failure.
 */
package com.tools.pay

import android.app.Activity
import app.bridge.AppLog
import app.bridge.LoginCallback
import app.model.AlipayAuthInfo
import model.AlipayAuthResult
import com.alipay.sdk.app.AuthTask
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request

suspend fun alipayAuthAction(activity: Activity, callback: LoginCallback?) {
    // Suspends until AuditCallback resumes the continuation; a null result is handled like an
    // empty authInfo below.
    val authParam = suspendCancellableCoroutine<AlipayAuthInfo?> { continuation ->
        val request = Request.Builder()
            .url("${PayApi.baseUrl}/api/v1/user/ali/auth/param")
            .get()
            .build()
        PayApi.client.newCall(request).enqueue(AuditCallback(continuation))
    }

    // Both a null response and a null authInfo become an empty string, so one check covers both.
    val authInfo = authParam?.authInfo ?: ""
    if (authInfo.isEmpty()) {
        // The callback runs inside withContext(Dispatchers.Main), as on the authV2 path.
        withContext(Dispatchers.Main) {
            callback?.onFailure(-3, "", PaySdk.context.getString(R.string.pay_sdk_alipay_param_fail))
        }
        return
    }

    if (authInfo.contains("auth_type=PURE_OAUTH_SDK")) {
        AlipayLoginHelper.startAlipayAuth(activity, authInfo, callback)
    } else {
        val task = AuthTask(activity)
        // authV2 returns its outcome as a map, which AlipayAuthResult wraps before it is logged
        // and dispatched.
        val map = task.authV2(authInfo, true)
        val result = AlipayAuthResult(map, true)
        AppLog.log("alipay AuthTask authV2 result $result")
        withContext(Dispatchers.Main) {
            alipayAuthResultAction(result, callback)
        }
    }
}
