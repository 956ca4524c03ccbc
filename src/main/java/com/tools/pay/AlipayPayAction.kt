package com.tools.pay

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.bridge.AppLog
import com.alipay.sdk.app.PayTask
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Alipay one-off payment: payV2 blocks until Alipay answers, so it runs on IO. Its resultStatus
 * goes to PayCore.payResultFlow: "9000" paid (0), "6001" cancelled (-2), anything else -1.
 */
internal suspend fun payByAli(activity: Activity, orderInfo: String) {
    // payV2 blocks until Alipay returns, so it must stay off the main thread.
    val result = withContext(Dispatchers.IO) { PayTask(activity).payV2(orderInfo, true) }
    AppLog.log("alipay payV2 result $result")
    // A missing resultStatus counts as failure (-1).
    val code = when (result["resultStatus"]) {
        "9000" -> 0
        "6001" -> -2
        else -> -1
    }
    // When payResultFlow is null, the code is dropped. tryEmit does not suspend and returns false
    // when it cannot emit.
    PayCore.payResultFlow?.tryEmit(code)
}

/**
 * Recurring signing: waits until the user is back from the Alipay sign page (the activity paused,
 * then resumed), then polls the server's sign status.
 */
internal suspend fun openAliCyclePaySignPage(activity: FragmentActivity) {
    suspendCancellableCoroutine<Unit> { cont ->
        var left = false
        activity.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                // addObserver replays ON_RESUME for an already resumed activity, so a pause must
                // come first to mark the user leaving.
                if (event == Lifecycle.Event.ON_PAUSE) left = true
                if (event == Lifecycle.Event.ON_RESUME && left) {
                    // Removed before resuming, so only one return resumes the continuation; a
                    // second resume would throw.
                    source.lifecycle.removeObserver(this)
                    cont.resume(Unit)
                }
            }
        })
    }
    // Runs once the user is back, whatever happened on the sign page.
    PayCore.checkSignStatus()
}
