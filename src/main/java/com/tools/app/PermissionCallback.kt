/*
 * Turns the Boolean grant result from an activity-result launcher into a call to
 * PermissionTool.dispatchRequestResult, passing along the launcher holder, both callbacks, the
 * activity, the permission name and two shared holders fixed when the callback is built.
 */
package com.tools.app

import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity
import kotlin.jvm.internal.Ref

/**
 * Every value is exposed as a JVM field and forwarded unchanged. The Ref.ObjectRef holders are
 * mutable boxes, so the builder and the dispatcher see the same current value.
 */
class PermissionCallback(
    @JvmField val resultRef: Ref.ObjectRef<ActivityResultLauncher<String>?>,
    @JvmField val onGranted: () -> Unit,
    @JvmField val onDenied: (Boolean) -> Unit,
    @JvmField val activity: FragmentActivity,
    @JvmField val permission: String,
    @JvmField val pendingRef: Ref.ObjectRef<Any?>,
    @JvmField val callbackRef: Ref.ObjectRef<Any?>,
) : ActivityResultCallback<Boolean> {
    override fun onActivityResult(granted: Boolean) {
        // The stored fields go in constructor order, with granted appended last.
        PermissionTool.dispatchRequestResult(
            resultRef,
            onGranted,
            onDenied,
            activity,
            permission,
            pendingRef,
            callbackRef,
            granted
        )
    }
}
