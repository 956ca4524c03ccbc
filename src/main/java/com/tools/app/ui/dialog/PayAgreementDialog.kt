/*
 * Bottom-anchored, full-width dialog asking the user to accept the VIP terms before paying.
 * Everything is set up in the constructor. The pay button dismisses the dialog and then runs
 * payClick, while the close button only dismisses it.
 */
package com.tools.app.ui.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import com.jpfyg.translator.tool.R
import com.tools.app.base.BaseDialog
import com.tools.app.common.showVipTerms
import com.blankj.utilcode.util.SpanUtils
import app.ui.binding.VipAgreeBinding

class PayAgreementDialog(context: Context, private val payClick: () -> Unit) : BaseDialog(context) {

    private val binding: VipAgreeBinding = VipAgreeBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)
        binding.close.setOnClickListener(::onCancelClick)

        // SpanUtils applies setClickSpan to the segment appended last, so only the terms text
        // opens the terms, not the agree prefix before it.
        binding.agreeText.text = SpanUtils.with(binding.agreeText)
            .append(context.getString(R.string.vip_check_tip_agree))
            .append(context.getString(R.string.vip_terms))
            .setClickSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    showVipTerms(context)
                }
            })
            .create()

        binding.payBtn.setOnClickListener(::onAgreeClick)
        setCancelable(true)
        // Back still dismisses the dialog, but a tap outside it does nothing.
        setCanceledOnTouchOutside(false)
        window?.run {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            setNavigationBarColor(Color.WHITE)
            setWindowAnimations(R.style.BottomDialogAnimation)
            // A no-argument ColorDrawable is transparent, so the layout's own background shows
            // instead of the default dialog frame.
            setBackgroundDrawable(ColorDrawable())
            val params = attributes.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
                gravity = Gravity.BOTTOM
            }
            attributes = params
        }
    }

    private fun onAgreeClick(view: View) {
        // Dismissing first means the dialog is already closing when payClick starts the next step.
        dismiss()
        payClick()
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }
}
