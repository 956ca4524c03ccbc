/*
 * Base fragment that calls onVisible on its first resume and whenever it is unhidden, and calls
 * onFirstShow once, right after that first resume. The attached context is kept and exposed as
 * hostActivity.
 */
package com.tools.app.base

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment

open class BaseFragment : Fragment() {
    private lateinit var activity: Activity

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws when the host context is not an Activity.
        setActivity(context as Activity)
    }

    protected fun setActivity(activity: Activity) {
        this.activity = activity
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            onVisible()
        }
    }

    private var hasResumed: Boolean = false

    override fun onResume() {
        super.onResume()
        if (!hasResumed) {
            hasResumed = true
            onVisible()
            onFirstShow()
        }
    }

    protected val hostActivity: Activity get() = activity
    open fun onVisible() {

    }

    open fun onFirstShow() {

    }
}
