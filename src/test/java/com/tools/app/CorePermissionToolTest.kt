/*
 * Checks PermissionTool's single and multi-permission requests on a FragmentActivity, with
 * Robolectric shadows playing the system dialog. ask wraps requestPermission so each callback
 * appends a line to events. answer then gives the user's reply to the last recorded request, and
 * each test compares events with the expected order.
 */
package com.tools.app

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import androidx.fragment.app.FragmentActivity
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

/** Runtime permissions through PermissionTool as the screens ask for them. */
@RunWith(RobolectricTestRunner::class)
class CorePermissionToolTest {
    private val app: Application get() = RuntimeEnvironment.getApplication()
    private lateinit var activity: FragmentActivity
    /**
     * Callback log in call order; JUnit makes a new instance per test, so each test starts with it
     * empty.
     */
    private val events = mutableListOf<String>()

    @Before
    fun setUp() {
        // MainThread is initialised with the application before any PermissionTool call.
        MainThread.init(app)
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    /**
     * Granting adds "granted"; denying adds the toSettings flag the tool passed.
     */
    private fun ask(permission: String) = PermissionTool.requestPermission(activity, permission, "why",
        { events += "granted" }) { toSettings -> events += "denied toSettings=$toSettings" }

    /** Answers the pending system dialog the way the user would (the framework ends the request first). */
    private fun answer(granted: Boolean) {
        val request = shadowOf(activity).lastRequestedPermission
        // Clears the activity's pending-request flag so the next request in the same test is not
        // treated as overlapping this one.
        ReflectionHelpers.setField(activity, "mHasCurrentPermissionsRequest", false)
        // The grant is also written to the shadow application, so later hasPermission checks see
        // it.
        if (granted) shadowOf(app).grantPermissions(*request.requestedPermissions)
        val result = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        // Every permission in the request gets the same result.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { result })
    }

    @Test
    fun grantedAtOnceOrAfterTheSystemDialog() {
        // Already granted, so the callback runs at once and no dialog is requested.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        ask(Manifest.permission.CAMERA)
        assertEquals(listOf("granted"), events)

        ask(Manifest.permission.RECORD_AUDIO)
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(activity).lastRequestedPermission.requestedPermissions.single())
        answer(true)
        assertEquals(listOf("granted", "granted"), events)
        assertEquals(true, PermissionTool.hasPermission(Manifest.permission.RECORD_AUDIO))
    }

    @Test
    fun deniedLeadsToSettingsOnlyWhenTheSystemWillNotAskAgain() {
        // While the rationale flag is true, a denial reports toSettings=false; once it is false
        // the same denial reports toSettings=true.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true)
        ask(Manifest.permission.RECORD_AUDIO)
        answer(false)
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, false)
        ask(Manifest.permission.RECORD_AUDIO)
        answer(false)
        assertEquals(listOf("denied toSettings=false", "denied toSettings=true"), events)

        PermissionTool.openAppSettings()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.action)
        assertEquals("package:" + app.packageName, intent.dataString)
    }

    @Test
    fun requestPermissionsAsksForEachMissingOneThenCallsBack() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // CAMERA is already granted, so only READ_PHONE_STATE and then RECORD_AUDIO are asked, one
        // at a time in array order. A denial does not stop the chain, and the callback runs once
        // after the last answer.
        PermissionTool.requestPermissions(activity, arrayOf(
            Manifest.permission.CAMERA to "camera",
            Manifest.permission.READ_PHONE_STATE to "phone",
            Manifest.permission.RECORD_AUDIO to "audio"
        )) { events += "done" }
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(activity).lastRequestedPermission.requestedPermissions.single())
        answer(false)
                assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(activity).lastRequestedPermission.requestedPermissions.single())
        assertEquals(emptyList<String>(), events)
        answer(true)
        assertEquals(listOf("done"), events)
    }
}
