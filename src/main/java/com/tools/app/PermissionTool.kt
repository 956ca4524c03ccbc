/*
 * Checks permissions against the application context and asks for missing ones through a launcher
 * registered on the activity's result registry under a fresh key. requestPermission ties the
 * launcher, a destroy observer and an optional rationale toast together through shared Ref
 * holders. dispatchRequestResult takes those same holders with the answer, tears all three down
 * and then calls onGranted or onDenied. requestPermissions chains single requests so that each one
 * runs after the previous answer.
 */
package com.tools.app

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import kotlin.jvm.internal.Ref

/**
 * Runtime permissions: one launcher per request, registered on the activity's result registry and
 * dropped with its answer. onDenied gets true when the system will not ask again, so the caller
 * sends the user to the app settings instead.
 */
object PermissionTool {

    @JvmStatic
    fun hasPermission(permission: String): Boolean =
        ContextCompat.checkSelfPermission(MainThread.getInstance(), permission) == PackageManager.PERMISSION_GRANTED

    @JvmStatic
    fun isGranted(permission: String): Boolean = hasPermission(permission)

    /** Asks for each missing permission in turn, with its reason, then calls back whatever the answers. */
    @JvmStatic
    fun requestPermissions(activity: FragmentActivity, permissions: Array<Pair<String, String>>, callback: () -> Unit) {
        // Skips permissions already granted; only the first missing one is asked now.
        val index = permissions.indexOfFirst { !hasPermission(it.first) }
        // When nothing is missing, including for an empty array, the callback runs at once.
        if (index < 0) {
            callback()
            return
        }
        // Granted or denied, the chain goes on with the rest, which is checked again. For [A
        // granted, B missing, C missing], B is asked, then C, then the callback runs.
        val rest = permissions.copyOfRange(index + 1, permissions.size)
        requestPermission(activity, permissions[index].first, permissions[index].second,
            { requestPermissions(activity, rest, callback) }) { requestPermissions(activity, rest, callback) }
    }

    @JvmStatic
    fun request(activity: FragmentActivity, permission: String, reason: String, onGranted: () -> Unit, onDenied: (Boolean) -> Unit) =
        requestPermission(activity, permission, reason, onGranted, onDenied)

    /**
     * The reason is shown while the system asks; a granted permission answers at once.
     */
    @JvmStatic
    fun requestPermission(
        activity: FragmentActivity,
        permission: String,
        rationaleMessage: String,
        onGranted: () -> Unit = {},
        onDenied: (Boolean) -> Unit
    ) {
        if (hasPermission(permission)) {
            onGranted()
            return
        }
        // These holders let the callback, which is built before the launcher, observer and toast
        // exist, reach them when the answer arrives.
        val resultRef = Ref.ObjectRef<ActivityResultLauncher<String>?>()
        val pendingRef = Ref.ObjectRef<Any?>()
        val callbackRef = Ref.ObjectRef<Any?>()
        val callback = PermissionCallback(resultRef, onGranted, onDenied, activity, permission, pendingRef, callbackRef)
        // Unlike registerForActivityResult, the registry's register call may run after the
        // activity has started, but it is not unregistered by itself. The nanoTime suffix keeps
        // two requests for the same permission on distinct keys.
        resultRef.element = activity.activityResultRegistry.register(
            "permission_${permission}_${System.nanoTime()}", ActivityResultContracts.RequestPermission(), callback
        )
        // A request still open when the activity goes away is unregistered with it.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) resultRef.element?.unregister()
        }
        callbackRef.element = observer
        activity.lifecycle.addObserver(observer)
        // An empty reason shows no toast.
        if (rationaleMessage.isNotEmpty()) {
            pendingRef.element = Toast.makeText(activity, rationaleMessage, Toast.LENGTH_LONG).apply { show() }
        }
        resultRef.element?.launch(permission)
    }

    @JvmStatic
    fun dispatchRequestResult(
        resultRef: Ref.ObjectRef<ActivityResultLauncher<String>?>,
        onGranted: () -> Unit,
        onDenied: (Boolean) -> Unit,
        activity: FragmentActivity,
        permission: String,
        pendingRef: Ref.ObjectRef<Any?>,
        callbackRef: Ref.ObjectRef<Any?>,
        granted: Boolean
    ) {
        (pendingRef.element as? Toast)?.cancel()
        // The toast, observer and launcher are released before the callbacks run, so none of them
        // outlives this answer.
        pendingRef.element = null
        (callbackRef.element as? LifecycleEventObserver)?.let { activity.lifecycle.removeObserver(it) }
        callbackRef.element = null
        resultRef.element?.unregister()
        resultRef.element = null
        if (granted) {
            onGranted()
        } else {
            // After a denial, no rationale means the system will not show the dialog again, so
            // true is passed.
            onDenied(!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission))
        }
    }

    @JvmStatic
    fun openAppSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", MainThread.getInstance().packageName, null))
        // The activity is started from the application context, so it needs NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        MainThread.getInstance().startActivity(intent)
    }

    @JvmStatic
    fun openSettings() = openAppSettings()
}
