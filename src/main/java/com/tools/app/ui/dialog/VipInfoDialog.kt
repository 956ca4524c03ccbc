package com.tools.app.ui.dialog

import android.content.Context
import android.widget.TextView
import com.jpfyg.translator.tool.R
import com.tools.app.base.BaseDialog

/** The member's state; loadVipInfo sets the renewal date, or null when there is none to show. */
class VipInfoDialog(context: Context) : BaseDialog(context) {
    private val text = TextView(context)

    init {
        setContentView(text)
    }

    fun setVipText(date: String?) {
        // Null shows the vip_forever string in place of a date.
        text.text = date ?: context.getString(R.string.vip_forever)
    }
}
