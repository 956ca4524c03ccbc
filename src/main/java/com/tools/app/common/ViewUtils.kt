package com.tools.app.common

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.graphics.Outline
import android.os.SystemClock
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import java.util.WeakHashMap

public fun dpToPx(dp: Int): Int = ViewUtils.dpToPx(dp)

public fun dpToPxF(dp: Float): Float = ViewUtils.dpToPxF(dp)

/** Shrinks the view to [scale] while it is pressed; the touch still reaches the click listener. */
public fun View.applyPressEffect(scale: Float) {
    setOnTouchListener { v, event ->
        when (event.actionMasked) {
            android.view.MotionEvent.ACTION_DOWN -> v.animate().scaleX(scale).scaleY(scale).setDuration(100).start()
            android.view.MotionEvent.ACTION_UP, android.view.MotionEvent.ACTION_CANCEL -> v.animate().scaleX(1f).scaleY(1f).setDuration(100).start()
        }
        false
    }
}

public fun setOnClick(vararg views: View, listener: (View) -> Unit) {
    views.forEach { it.setOnClickListener(listener) }
}

public fun View.isFastClick(interval: Long): Boolean = ViewUtils.isFastClick(this, interval)

public fun View.setRoundRadius(radius: Float) = ViewUtils.setCornerRadius(this, radius)


/** Unwraps context wrappers down to the hosting FragmentActivity, or null when there is none. */
public fun Context.findFragmentActivity(): FragmentActivity? = when (this) {
    is FragmentActivity -> this
    is ContextWrapper -> baseContext.findFragmentActivity()
    else -> null
}

object ViewUtils {
    private val lastClickTimes = WeakHashMap<View, Long>()

    fun showToast(@StringRes resId: Int) = com.tools.app.common.showToast(resId)

    fun showToast(text: String) = com.tools.app.common.showToast(text)

    fun dpToPx(dp: Int): Int = dpToPx(dp.toFloat())


    fun dpToPx(dp: Float): Int = (dpToPxF(dp) + 0.5f).toInt()

    fun dpToPxF(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density

    fun dpToPxInt(dp: Int): Int = dpToPx(dp)

    fun dp(dp: Int): Int = dpToPx(dp)

    fun hide(view: View) {
        view.visibility = View.GONE
    }

    fun setOnClick(vararg views: View, listener: (View) -> Unit) {
        views.forEach { it.setOnClickListener(listener) }
    }

    fun setOnClickListeners(vararg views: View, listener: (View) -> Unit) {
        views.forEach { it.setOnClickListener(listener) }
    }

    fun bindViewClick(views: Array<out View>, listener: (View) -> Unit) {
        views.forEach { it.setOnClickListener(listener) }
    }

    fun bindViewLongClick(views: Array<out View>, listener: (View) -> Boolean) {
        views.forEach { it.setOnLongClickListener(listener) }
    }

    /** True when the same view was clicked less than [interval] ms ago; only accepted clicks are timed. */
    fun isFastClick(view: View, interval: Long): Boolean {
        val now = SystemClock.elapsedRealtime()
        val last = lastClickTimes[view]
        if (last != null && now - last < interval) {
            return true
        }
        lastClickTimes[view] = now
        return false
    }

    fun findActivity(context: Context): FragmentActivity? = context.findFragmentActivity()

    fun loadImage(view: ImageView, source: Any?, placeholder: Int = 0) {
        Glide.with(view).load(source).placeholder(placeholder).into(view)
    }

    /** Clips the view to rounded corners of [radius] dp. */
    fun setCornerRadius(view: View, radius: Float) {
        view.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, dpToPxF(radius))
            }
        }
        view.clipToOutline = true
    }
}
