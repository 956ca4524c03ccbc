package com.tools.app.ui.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.TextView
import com.jpfyg.translator.tool.R
import com.tools.app.base.BaseDialog

/**
 * Second consent step, shown after the privacy policy is declined: the callback gets true when the
 * user goes back to read it again, false when the user exits.
 */
class PrivacyStep2Dialog(context: Context, callback: (Boolean) -> Unit) : BaseDialog(context) {
    init {
        setContentView(R.layout.dialog_privacy_step2)
        // Dismissed before the callback, so the callback can open another dialog over a closed
        // one.
        findViewById<TextView>(R.id.accept).setOnClickListener { dismiss(); callback(true) }
        findViewById<TextView>(R.id.exit).setOnClickListener { dismiss(); callback(false) }
        window?.run {
            setLayout(MATCH_PARENT, WRAP_CONTENT)
            // A ColorDrawable with no color is transparent, so only the layout's own background
            // shows.
            setBackgroundDrawable(ColorDrawable())
        }
        // Back and outside taps are ignored, so the user must pick one of the two buttons.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }
}
