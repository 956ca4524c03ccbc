/*
 * Collects feedback text and optional contact details in a panel dialog and hands them to the
 * reporting SDK. initContent puts the app name into the tip and wires the submit button. Submit
 * rejects blank text with a toast; otherwise it sends both fields, shows a success toast and
 * dismisses the dialog.
 */
package com.tools.app.ui.dialog

import android.content.Context
import android.view.View
import com.`fun`.report.sdk.FunReportSdk
import com.jpfyg.translator.tool.R
import com.tools.app.App
import com.tools.app.common.ViewUtils
import com.tools.app.common.getScreenHeight
import app.ui.binding.LayoutFeedbackBinding
import kotlin.math.roundToInt

class FeedbackDialog(context: Context) : PanelDialog(context) {

    private var binding: LayoutFeedbackBinding? = null

    override fun createContentView(): View {
        binding = LayoutFeedbackBinding.inflate(layoutInflater)
        return binding!!.root
    }

    override fun initContent() {
        val b = binding ?: return
        b.tip.text = App.instance.run {
            getString(R.string.feedback_tip,getString(R.string.app_name))
        }
        b.submit.setOnClickListener { onSubmitClick(b, this, it) }
    }

    private fun onSubmitClick(
        b: LayoutFeedbackBinding,
        it: FeedbackDialog,
        view: View
    ) {
        val content = b.contentInput.text.toString().trim()
        if (content.isEmpty()) {
            ViewUtils.showToast(R.string.plz_input_feedback_text)
            return
        }
        val contact = b.contactInput.text.toString().trim()
        // Contact may be empty. Both fields go in a map under the event name "feedback", with a
        // 0.0 amount in CNY.
        FunReportSdk.b().i("feedback", 0.0, FunReportSdk.PaymentCurrency.CNY, mapOf(
            "content" to content,
            "contact" to contact
        ))
        ViewUtils.showToast(R.string.feedback_suc)
        it.dismiss()
    }

    override fun getPanelHeight(): Int {
        // For example, a 2000 px screen gives a panel height of 1900.
        return (getScreenHeight(App.instance) * 0.95).roundToInt()
    }
}
