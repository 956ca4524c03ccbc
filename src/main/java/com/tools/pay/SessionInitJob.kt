/*
 * Prepares the session: first-open logout on the IO dispatcher, then a user fetch, then a
 * main-thread report.
 */
package com.tools.pay

import app.bridge.AppLog
import app.bridge.PayInitListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 启动流程：首次打开时确认登出 → 拉取用户信息 → 在主线程回调 onInit(是否拿到用户, user)。
 */
internal class SessionInitJob(private val callback: PayInitListener?) {
    suspend fun execute() {
        if (PrefsStore.isFirstOpen) {
            AppLog.log("is first open, ensure logout")
            withContext(Dispatchers.IO) { PayApi.logout() }
            // The flag is cleared only after logout returns, so if logout throws it stays set.
            PrefsStore.isFirstOpen = false
        }
        AppLog.log("init user")
        val user = PayCore.fetchUserInfo()
        withContext(Dispatchers.Main) {
            // A null user is reported as false with null; a null callback skips the report, but
            // the fetch still runs.
            callback?.onResult(user != null, user)
        }
    }
}
