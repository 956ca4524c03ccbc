/*
 * Waits for one given activity to resume, then unregisters through PayCore and checks sign status
 * on PayCore's coroutine scope; resumes of other activities are only logged.
 */
package com.tools.pay

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.bridge.AppLog
import kotlinx.coroutines.launch

/**
 * 监听注册的 activity 恢复（onResume）：是同一个 activity 时清除回调并异步触发 checkSignStatus。
 */
internal class PayLifecycleCallbacks(private val registeredActivity: Activity) : Application.ActivityLifecycleCallbacks {
    override fun onActivityResumed(resumeActivity: Activity) {
        AppLog.log("onActivityResumed ${resumeActivity.javaClass.name}")
        // Activity does not override equals, so this matches only the very instance passed to the
        // constructor.
        if (registeredActivity == resumeActivity) {
            // Callbacks are cleared before the check is launched; launch returns at once without
            // waiting for checkSignStatus.
            PayCore.clearLifecycleCallbacks(resumeActivity)
            PayCore.scope.launch {
                PayCore.checkSignStatus()
            }
        }
    }

    /**
     * The remaining lifecycle events are ignored.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityDestroyed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
}
