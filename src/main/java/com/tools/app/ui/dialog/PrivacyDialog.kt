/*
 * Shows a consent dialog that cannot be cancelled, with accept and reject buttons and inline
 * links, and reports the choice through a Boolean callback after dismissing. The body text joins
 * three string resources, with two clickable spans placed at fixed offsets inside the second one.
 * Each span colours its range and opens an agreement page through shared helpers. Camera and audio
 * rows appear only when isDummyFlag() returns true.
 */
package com.tools.app.ui.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.core.content.ContextCompat
import app.ui.binding.PrivacyStep1Binding
import com.jpfyg.translator.tool.R
import com.tools.app.base.BaseDialog
import com.tools.app.common.isDummyFlag
import com.tools.app.common.showPrivacyPolicy
import com.tools.app.common.showUserAgreement

class PrivacyDialog(
    context: Context,
    callback:(Boolean)->Unit
):BaseDialog(context) {
    init {
        val binding = PrivacyStep1Binding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        // One listener serves both buttons; onButtonClick tells them apart by comparing the
        // clicked view.
        val listener = View.OnClickListener {
            onButtonClick(binding,callback,it)
        }
        binding.rejectText.setOnClickListener(listener)
        binding.acceptText.setOnClickListener(listener)
        val span = SpannableStringBuilder(context.getString(R.string.splash_privacy_step1_1,context.getString(com.mobile.auth.R.string.app_name)))
        // start marks where the second string begins; the span ranges start+1 to start+5 and
        // start+8 to start+12 assume the link words sit at those offsets, so editing that string
        // means updating them.
        val start = span.length

        span.append(context.getString(R.string.splash_privacy_step1_2))
        span.setSpan(PrivacyPolicySpan(context,this),start+1,start+5,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        span.setSpan(UserAgreementSpan(context,this),start+8,start+12,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        span.append(context.getString(R.string.splash_privacy_step1_3))
        binding.content.text = span
        // LinkMovementMethod is needed for ClickableSpan clicks to reach onClick.
        binding.content.movementMethod = LinkMovementMethod.getInstance()
        (listOf(binding.cameraTitle, binding.cameraDesc, binding.audioTitle, binding.audioDesc)).forEach {
            it.visibility = if (isDummyFlag()){
                View.VISIBLE
            }else{
                View.GONE
            }
        }
        window?.run {
            setLayout(MATCH_PARENT, WRAP_CONTENT)
            setBackgroundDrawable(ColorDrawable())
        }
        // Neither back nor an outside tap closes it, so the two buttons are the only exits and
        // each one invokes callback.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    private fun onButtonClick(binding: PrivacyStep1Binding, callback: (Boolean) -> Unit, v:View){
        // Dismisses first, then reports true only for acceptText; any other view reports false.
        dismiss()
        if (v == binding.acceptText){
            callback(true)
        }else{
            callback(false)
        }
    }

    /**
     * Colours its range with colorPrimary from com.mobile.auth resources; a click calls
     * showUserAgreement.
     */
    class PrivacyPolicySpan(
        private val mContext: Context,
        private val dialog: PrivacyDialog
    ) :
        ClickableSpan() {
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = ContextCompat.getColor(dialog.context, com.mobile.auth.R.color.colorPrimary)
        }

        override fun onClick(widget: View) {
            showUserAgreement(mContext)
        }
    }

    /**
     * Same colouring as PrivacyPolicySpan; a click calls showPrivacyPolicy.
     */
    class UserAgreementSpan(
        private val mContext: Context,
        private val dialog: PrivacyDialog
    ) :
        ClickableSpan() {
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = ContextCompat.getColor(dialog.context, com.mobile.auth.R.color.colorPrimary)
        }

        override fun onClick(widget: View) {
            showPrivacyPolicy(mContext)
        }
    }

}
