/*
 * Holds shared login state and turns an Alipay authorization into a backend login. startAlipayAuth
 * opens OpenAuthTask with a URL built from the auth info, and the SDK reports back through
 * onAlipayAuthResult. On code 9000, onAlipayAuthResult passes the bundle's auth_code to
 * requestLogin as type 1. requestLogin posts to the login endpoint. On success it fetches user
 * info and calls onSuccess; otherwise it maps the response to a localized message and calls
 * onFailure. The fields are process-wide state of the object.
 */
package com.tools.pay

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import app.bridge.ApiResponseCallback
import app.bridge.AppLog
import app.bridge.LoginCallback
import app.bridge.PayCallback
import app.model.User
import app.bridge.toJsonBody
import com.alipay.sdk.app.OpenAuthTask
import com.tencent.mm.opensdk.openapi.IWXAPI
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Request
import app.response.BaseResponse

object AlipayLoginHelper {
    var wxApi: IWXAPI? = null
    var loginCallback: PayCallback? = null
    var pendingRetryCode: Int = 0
    /**
     * Read by loginWithCodeAction, which clears it after one login attempt.
     */
    var callback: LoginCallback? = null

    suspend fun requestLogin(type: Int, authCode: String, callback: LoginCallback?) {
        val resp = suspendCancellableCoroutine<BaseResponse?> { continuation ->
            val url = "${PayApi.baseUrl}/api/v1/user/login?type=$type&thirdPlatformCode=${Uri.encode(authCode)}"
            val request = Request.Builder()
                .url(url)
                .post(emptyMap<String, Any?>().toJsonBody())
                .build()
            PayApi.client.newCall(request).enqueue(ApiResponseCallback(continuation))
        }

        val status = resp?.message
        if (status?.isSuccess == true) {
            val userInfo = PayCore.fetchUserInfo()
            // A null user info still counts as success and delivers an empty User().
            callback?.onSuccess(userInfo ?: User())
            return
        }

        // A 300 code carries a detail code that selects the message shown
        val message = when (status?.code) {
            300 -> when (status?.message) {
                "H3016" -> PaySdk.context.getString(R.string.pay_sdk_login_conflict)
                "H3017" -> PaySdk.context.getString(R.string.pay_sdk_login_both_vip)
                else -> PaySdk.context.getString(R.string.pay_sdk_login_fail)
            }
            else -> PaySdk.context.getString(R.string.pay_sdk_login_fail)
        }
        // A null response yields code -1, an empty message and the generic text; for example code
        // 300 with message "H3017" gives onFailure(300, "H3017", the both-VIP text).
        callback?.onFailure(status?.code ?: -1, status?.message ?: "", message)
    }

    suspend fun startAlipayAuth(activity: Activity, authInfo: String, callback: LoginCallback?) {
        val task = OpenAuthTask(activity)
        // The auth info string becomes the query part of the Alipay authorization web URL.
        val map = mapOf("url" to "https://authweb.alipay.com/auth?$authInfo")
        task.execute(
            "pay_auth",
            OpenAuthTask.BizType.AccountAuth,
            map,
            { code, msg, bundle -> onAlipayAuthResult(callback, code, msg, bundle) },
            true
        )
    }

    @JvmStatic
    fun onAlipayAuthResult(callback: LoginCallback?, code: Int, msg: String?, bundle: Bundle?) {
        AppLog.log("alipay OpenAuthTask result code=$code msg=$msg bundle=${bundle?.keySet()}")
        // 9000 means the authorization succeeded and the bundle holds the auth code
        if (code == 9000 && bundle != null) {
            val token = bundle.getString("auth_code") ?: ""
            // The SDK callback cannot suspend, so runBlocking holds the calling thread until the
            // login request and user fetch finish.
            runBlocking {
                requestLogin(1, token, callback)
            }
        } else if (callback != null) {
            callback.onFailure(code, "", PaySdk.context.getString(R.string.pay_sdk_alipay_auth_fail))
        }
    }
}
