package com.tools.app.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.FrameLayout
import androidx.core.view.ViewCompat

class FitSystemWindowFrameLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    /**
     * Asks for a fresh inset pass when a child is added, so a child added after the first dispatch
     * still receives the window insets.
     */
    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams?) {
        super.addView(child, index, params)
        ViewCompat.requestApplyInsets(child)
    }

    /**
     * Passes the original insets on to every child, so that each child gets them
     * even when an earlier one has consumed them.
     */
    override fun dispatchApplyWindowInsets(insets: WindowInsets?): WindowInsets {
        // The default dispatch runs first; the loop then re-sends the untouched insets to every
        // child, and the result of the last child is what gets returned.
        var windowInsets = super.dispatchApplyWindowInsets(insets)
        if (insets != null && !insets.isConsumed) {
            val count = childCount
            for (i in 0 until count) {
                windowInsets = getChildAt(i).dispatchApplyWindowInsets(insets)
            }
        }
        return windowInsets
    }
}
