/*
 * Logs every activity lifecycle transition except state saving through Logger, passing the
 * activity along with a fixed event tag. On resume it also shifts the verification-code login
 * entry sideways on the one-key login screen, but only when canPlayAudio() holds. App registers an
 * instance of this class as a lifecycle callback, so it observes every activity in the process.
 */
package com.tools.app

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.View
import com.jpfyg.translator.tool.R
import com.mobile.auth.gatewayauth.LoginAuthActivity
import com.tools.app.common.canPlayAudio
import com.tools.app.common.dpToPxF
import com.tools.app.utils.Logger

/**
 * 用户的 Activity 打印
 */
class ActivityLogger : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        Logger.log("***### onActivityCreated", activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        Logger.log("***### onActivityDestroyed", activity)
    }

    override fun onActivityPaused(activity: Activity) {
        Logger.log("***### onActivityPaused", activity)
    }

    override fun onActivityResumed(activity: Activity) {
        Logger.log("***### onActivityResumed", activity)
        // 一键登录页中将验证码登录入口右移
        if (activity is LoginAuthActivity && canPlayAudio()) {
            // Typed as nullable because this id may not exist in the login activity's layout; the
            // ?. on the next line then skips the shift instead of throwing.
            val llVerifyCodeLogin: View? = activity.findViewById(R.id.llVerifyCodeLogin)
            // Runs on every resume, but it sets an absolute translation rather than adding to it,
            // so repeated resumes never move the view further.
            llVerifyCodeLogin?.translationX = dpToPxF(100f)
        }
    }

    /**
     * Left empty, so state saves produce no log line.
     */
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStarted(activity: Activity) {
        Logger.log("***### onActivityStarted", activity)
    }

    override fun onActivityStopped(activity: Activity) {
        Logger.log("***### onActivityStopped", activity)
    }
}
