/*
 * Routes an Alipay auth result by its resultStatus: status "9000" with resultCode "200" and a
 * non-empty auth code goes on to AlipayLoginHelper.requestLogin, while every other case ends in
 * callback.onFailure with an int code and a localized message.
 */
package com.tools.pay

import app.bridge.LoginCallback
import model.AlipayAuthResult

/**
 * 处理支付宝授权结果：授权成功则继续登录，否则通过回调返回错误码和提示
 */
internal suspend fun alipayAuthResultAction(
    authResult: AlipayAuthResult,
    callback: LoginCallback?
) {
    val resultStatus = authResult.resultStatus
    when (resultStatus) {
        "9000" -> {
            val authCode = authResult.result.orEmpty()
            // Both checks must pass; a null result becomes "" through orEmpty and fails here.
            val authSuccess = authResult.resultCode == "200" && authCode.isNotEmpty()
            if (authSuccess) AlipayLoginHelper.requestLogin(
                type = 1,
                authCode = authCode,
                callback = callback
            ) else {
                if (callback != null) {
                    // A non-numeric resultCode falls back to -1, e.g. "abc" gives -1 and "4000"
                    // gives 4000.
                    val code = authResult.resultCode.toIntOrNull() ?: -1
                    callback.onFailure(code, "", PaySdk.context.getString(R.string.pay_sdk_alipay_auth_fail))
                }
            }
        }
        "6001" -> {
            if (callback != null) {
                // The fixed code -2 separates the cancel branch from the parsed codes.
                callback.onFailure(-2, "", PaySdk.context.getString(R.string.pay_sdk_alipay_auth_cancel))
            }
        }
        else -> {
            if (callback != null) {
                // With a null callback no branch reports anything.
                val code = resultStatus.toIntOrNull() ?: -1
                callback.onFailure(code, "", PaySdk.context.getString(R.string.pay_sdk_alipay_auth_fail))
            }
        }
    }
}
