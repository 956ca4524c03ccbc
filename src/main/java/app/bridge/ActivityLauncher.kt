/*
 * Starts an activity for result through the ComponentActivity's ActivityResultRegistry, using the
 * PendingIntent's IntentSender when one is given and the plain Intent otherwise. Each call
 * registers a one-off launcher under its own key and adds a lifecycle observer. Both are held in
 * Ref.ObjectRef boxes so that the result lambda and the observer lambda, which are built before
 * those values exist, can still reach them. When a result arrives, the caller's callback runs and
 * then both are released; on ON_DESTROY they are released without calling back.
 */
package app.bridge

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.activity.result.contract.ActivityResultContracts
import java.util.UUID
import kotlin.jvm.internal.Ref

/**
 * Activity启动帮助类
 */
internal object ActivityLauncher {
    /**
     * Returns false without launching when the activity is not a ComponentActivity or when both
     * intent and pendingIntent are null, and returns true otherwise; if both are given,
     * pendingIntent wins.
     */
    fun launch(
        activity: Activity,
        intent: Intent?,
        pendingIntent: PendingIntent?,
        callback: (activityResult: ActivityResult) -> Unit
    ): Boolean {
        // 判断Activity是否为ComponentActivity
        if (activity !is ComponentActivity || (intent == null && pendingIntent == null)) {
            return false
        }
        // The boxes are filled only after registration, and the lambdas read them later when a
        // result or lifecycle event arrives.
        val launcher = Ref.ObjectRef<ActivityResultLauncher<*>?>()
        val observer = Ref.ObjectRef<LifecycleEventObserver?>()
        // The random UUID in each registry key keeps separate launches, even concurrent ones, from
        // sharing a registration.
        if (pendingIntent != null) {
            // 使用IntentSenderContract
            val senderLauncher =
                activity.activityResultRegistry.register("activity_rq#${UUID.randomUUID()}",
                    ActivityResultContracts.StartIntentSenderForResult()
                ) {
                    onIntentSenderResult(callback, launcher, observer, activity, it)
                }
            launcher.element = senderLauncher
            senderLauncher.launch(
                IntentSenderRequest.Builder(pendingIntent).build()
            )
        } else {
            // 使用IntentContract
            val intentLauncher =
                activity.activityResultRegistry.register("activity_rq#${UUID.randomUUID()}",
                    ActivityResultContracts.StartActivityForResult()
                ) { result ->
                    onActivityResult(callback, launcher, observer, activity, result)
                }
            launcher.element = intentLauncher
            // The !! holds because the early return rules out both being null, and this branch
            // runs only when pendingIntent is null.
            intentLauncher.launch(intent!!)
        }
        // 监听Activity的生命周期
        observer.element = LifecycleEventObserver { _, event ->
            onLifecycleEvent(launcher, observer, activity, event)
        }
        activity.lifecycle.addObserver(observer.element ?: return true)
        return true
    }

    private fun onIntentSenderResult(
        callback: (activityResult: ActivityResult) -> Unit,
        launcher: Ref.ObjectRef<ActivityResultLauncher<*>?>,
        observer: Ref.ObjectRef<LifecycleEventObserver?>,
        activity: Activity,
        result: ActivityResult
    ) {
        AppLog.log("ActivityResultContracts.StartIntentSenderForResult result=$result ")
        callback(result)
        // After the callback, the launcher is unregistered and the observer is removed, so nothing
        // outlives this launch.
        launcher.element?.unregister()
        observer.element?.let { (activity as ComponentActivity).lifecycle.removeObserver(it) }
    }

    /**
     * Handles results for plain Intents with the same cleanup as the IntentSender path; the cast
     * holds because launch only registers for a ComponentActivity.
     */
    private fun onActivityResult(
        callback: (activityResult: ActivityResult) -> Unit,
        launcher: Ref.ObjectRef<ActivityResultLauncher<*>?>,
        observer: Ref.ObjectRef<LifecycleEventObserver?>,
        activity: Activity,
        result: ActivityResult
    ) {
        AppLog.log("ActivityResultContracts.StartActivityForResult result=$result ")
        callback(result)
        launcher.element?.unregister()
        observer.element?.let { (activity as ComponentActivity).lifecycle.removeObserver(it) }
    }

    private fun onLifecycleEvent(
        launcher: Ref.ObjectRef<ActivityResultLauncher<*>?>,
        observer: Ref.ObjectRef<LifecycleEventObserver?>,
        activity: Activity,
        event: Lifecycle.Event
    ) {
        when (event) {
            // If the activity is destroyed before a result, the launcher is unregistered and the
            // observer removed, and the callback never runs; other events are ignored.
            Lifecycle.Event.ON_DESTROY -> {
                launcher.element?.unregister()
                observer.element?.let { (activity as ComponentActivity).lifecycle.removeObserver(it) }
            }

            else -> {
            }
        }
    }
}
