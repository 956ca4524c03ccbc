/*
 * Shows a non-cancelable spinner dialog whose tinted ImageView turns through 360 degrees every
 * 2000 ms, linearly and without end, while the dialog is started. The dialog dismisses itself 30
 * seconds after onStart. The timeout runnable is removed and re-posted on mainHandler in onStart
 * and removed in onStop, so showing it again restarts the full 30 seconds and a stopped dialog
 * leaves no pending dismiss.
 */
package app.bridge

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.tools.pay.R

class LoadingDialog(context: Context) : PayDialog(context) {

    private var animator: ObjectAnimator? = null

    private val timeoutRunnable = Runnable { dismiss() }

    init {
        val imageView = ImageView(context).apply {
            setImageResource(R.drawable.pay_sdk_loading)
            setColorFilter(ContextCompat.getColor(context, R.color.pay_color_primary))
        }
        setContentView(imageView)
        animator = ObjectAnimator.ofFloat(imageView, View.ROTATION, 0f, 360f).apply {
            duration = 2000
            interpolator = LinearInterpolator()
            repeatMode = ObjectAnimator.RESTART
            repeatCount = ObjectAnimator.INFINITE
        }
        window?.apply {
            setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // A ColorDrawable with no color is transparent, which replaces the default window
            // background so only the spinner shows.
            setBackgroundDrawable(ColorDrawable())
            setWindowAnimations(0)
        }
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    override fun onStart() {
        super.onStart()
        animator?.start()
        mainHandler.removeCallbacks(timeoutRunnable)
        mainHandler.postDelayed(timeoutRunnable, 30_000L)
    }

    override fun onStop() {
        super.onStop()
        animator?.cancel()
        mainHandler.removeCallbacks(timeoutRunnable)
    }
}
