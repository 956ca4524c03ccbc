/*
 * Adapts a lambda to Animator.AnimatorListener: only the end of an animation runs the callback,
 * while start, cancel and repeat do nothing.
 */
package phonelogin.ui

import android.animation.Animator

class AnimatorEndCallbackListener(private val onEndCallback: () -> Unit) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        // 可选：动画开始时的处理
    }

    override fun onAnimationEnd(animation: Animator) {
        onEndCallback() // 触发回调
    }

    /**
     * A cancelled Animator still goes on to call onAnimationEnd, so the callback also fires after
     * a cancel.
     */
    override fun onAnimationCancel(animation: Animator) {
        // 可选：动画取消时的处理
    }

    override fun onAnimationRepeat(animation: Animator) {
        // 可选：动画重复时的处理
    }
}
