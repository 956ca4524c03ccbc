/*
 * Stores the token from a successful push registration in PrefsStore and logs a failed
 * registration's code and message.
 */
package com.tools.pay

import app.bridge.AppLog
import com.umeng.message.IUmengRegisterCallback

/**
 * Keeps the device token Umeng push registers.
 */
class PushRegisterCallback : IUmengRegisterCallback {
    override fun onSuccess(deviceToken: String) {
        PrefsStore.pushDeviceToken = deviceToken
    }

    override fun onFailure(code: String, message: String) {
        AppLog.log("push register fail $code $message")
    }
}
