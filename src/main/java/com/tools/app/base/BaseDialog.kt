/*
 * Base dialog that ties coroutines and any number of dismiss listeners to the dialog's life. The
 * constructor installs one real dismiss listener. On dismiss, it calls every added listener and
 * then cancels every job started through launchCoroutine; setOnDismissListener only adds to that
 * set. show and dismiss swallow exceptions. show does nothing when the dialog is already showing
 * or its context is an activity that is finishing or destroyed.
 */
package com.tools.app.base

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import androidx.annotation.LayoutRes
import androidx.lifecycle.lifecycleScope
import com.jpfyg.translator.tool.R
import com.tools.app.common.findFragmentActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

open class BaseDialog(context: Context) : Dialog(context) {

    private val jobs = mutableSetOf<Job>()

    private val dismissListeners = mutableSetOf<DialogInterface.OnDismissListener>()

    /**
     * This is 80% of the screen width, fixed at construction; for example, 1080 px gives 864.
     */
    private val width = (context.resources.displayMetrics.widthPixels * 0.8f).toInt()

    companion object {
        private fun onDismissed(dialog: BaseDialog, di: DialogInterface?) {
            dialog.dismissListeners.forEach {
                it.onDismiss(di)
            }
            dialog.jobs.forEach {
                it.cancel()
            }
        }
    }

    init {
        // super is needed here because the override below only adds to the set.
        super.setOnDismissListener {
            onDismissed(this, it)
        }
    }

    val scope: CoroutineScope
        get() = context.findFragmentActivity()?.lifecycleScope ?: MainScope()

    override fun setContentView(@LayoutRes layoutResID: Int) {
        super.setContentView(layoutResID)
        window?.setDimAmount(0.7f)
        window?.setWindowAnimations(R.style.CommonDialogAnimation)

    }

    override fun show() {
        val context = context
        if (context is Activity) {
            if (context.isFinishing || context.isDestroyed) {
                return
            }
        }

        if (isShowing) {
            return
        }
        try {
            super.show()
        } catch (ex: Throwable) {

        }
    }

    override fun setContentView(view: View) {
        super.setContentView(view)
        window?.setDimAmount(0.7f)
        window?.setWindowAnimations(R.style.CommonDialogAnimation)
    }

    fun getWidth() = width
    override fun dismiss() {
        try {
            super.dismiss()
        } catch (ex: Throwable) {

        }
    }

    override fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) {
        if (listener != null) {
            dismissListeners.add(listener)
        }
    }

    fun launchCoroutine(block: suspend CoroutineScope.() -> Unit) {
        jobs.add(scope.launch(block = block))
    }
}
