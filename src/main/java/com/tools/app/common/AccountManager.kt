/*
 * Tracks each activity from onActivityCreated to onActivityDestroyed, once registered with the
 * Application's lifecycle callbacks, and clear finishes all of them.
 */
package com.tools.app.common

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Keeps the open activities, so that dropping the account (unregister) closes every page of the
 * app at once.
 */
object AccountManager : Application.ActivityLifecycleCallbacks {
    private val activities = mutableListOf<Activity>()

    fun clear() {
        // Finishes a copy of the list, so removals from onActivityDestroyed can't disturb the
        // iteration.
        activities.toList().forEach { it.finish() }
    }

    fun clearAccount() = clear()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.add(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
