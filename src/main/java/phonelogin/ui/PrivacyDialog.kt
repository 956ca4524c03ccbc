/*
 * Shows a confirmation dialog that touches outside it do not close. Its texts, colours, sizes and
 * backgrounds come from the style in PhoneLoginHelper.mConfirmDialogStyleRes. onCreate inflates
 * the layout, then applyStyles reads that style once and applies each attribute that is present.
 * It then wires both buttons and builds the clickable protocol sentence before recycling the
 * attributes. Confirm runs the optional callback and then dismisses; cancel only dismisses.
 */
package phonelogin.ui

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import app.login.VerifyLoginDialogInflater
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.R
import kotlin.jvm.internal.Ref

/**
 * 弹窗提示框
 */
class PrivacyDialog(context: Context, private val onConfirm: (() -> Unit)?) :
    Dialog(context, R.style.PnCustomDialog) {

    /**
     * Inflated on first access, which happens in onCreate when the content view is set.
     */
    private val binding by lazy(VerifyLoginDialogInflater(this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(false)
        setContentView(binding.root)
        // Runs after setContentView because it writes into the bound views.
        applyStyles()
    }

    /**
     * A finishing or destroyed activity cannot host the dialog, so the call is skipped. A
     * BadTokenException from a window that is already gone is swallowed the same way.
     */
    override fun show() {
        if (context is Activity) {
            val activity = context as Activity
            if (activity.isFinishing || activity.isDestroyed) return
        }
        try {
            super.show()
        } catch (e: WindowManager.BadTokenException) {
        }
    }

    private fun onCancelClick(v: View) {
        dismiss()
    }

    private fun onConfirmClick(v: View) {
        // The callback runs before the dialog is dismissed; a null callback only dismisses.
        onConfirm?.invoke()
        dismiss()
    }

    /**
     * Extension on a possibly null TypedArray. When the array or an attribute is absent, or a text
     * attribute is blank, the default string resources and link colour are used. The titles sit in
     * Ref.ObjectRef holders that the two spans read when tapped.
     */
    private fun TypedArray?.applyProtocolText() {
        val prefixText = Ref.ObjectRef<String>()
        prefixText.element =
            this?.getString(R.styleable.PnDialog_pn_privacy_policy_text) ?: context.getString(R.string.str_pl_privacy_policy)
        if (prefixText.element.isBlank()) prefixText.element = context.getString(R.string.str_pl_privacy_policy)
        val privacyPolicyUrl = this?.getString(R.styleable.PnDialog_pn_privacy_policy_url)
        val userAgreementUrl = this?.getString(R.styleable.PnDialog_pn_user_agreement_url)

        val protocolSuffixText = Ref.ObjectRef<String>()
        protocolSuffixText.element = this?.getString(R.styleable.PnDialog_pn_user_agreement_text)
            ?: context.getString(R.string.str_pl_str_protocol)
        if (protocolSuffixText.element.isBlank()) protocolSuffixText.element =
            context.getString(R.string.str_pl_str_protocol)
        val linkTextColor = this?.getColor(R.styleable.PnDialog_pn_deal_text_url_area_color, ContextCompat.getColor(context,R.color.color_2782FF)) ?: ContextCompat.getColor(context,R.color.color_2782FF)

        val prefix: String = "${prefixText.element}"
        val protocolSuffix: String = "${protocolSuffixText.element}"
        // Both link texts are formatted into one sentence, then located with indexOf to place the
        // spans. For a prefix found at index 10 with 14 characters, the span covers 10 to 24. If
        // either text is missing from the sentence, indexOf gives -1 and setSpan throws. The try
        // in applyStyles then drops this whole step, and the protocol view keeps its layout text.
        val content = context.getString(
            R.string.str_pl_code_verify_user_info,
            prefix,
            protocolSuffix
        )
        val mSpanString = SpannableString(content)
        val prefixIndex = content.indexOf(prefix)
        val protocolSuffixIndex = content.indexOf(protocolSuffix)

        // The privacy span gets the privacy-policy URL and the prefix title; the agreement span
        // gets the agreement URL and the suffix title.
        val protocolClickListener =
            ProtocolClickListener(linkTextColor, this@PrivacyDialog, prefixText, privacyPolicyUrl)
        val webLinkSpan = WebLinkSpan(linkTextColor, this@PrivacyDialog, protocolSuffixText, userAgreementUrl)

        mSpanString.setSpan(
            protocolClickListener,
            prefixIndex,
            prefixIndex + prefix.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        mSpanString.setSpan(
            webLinkSpan,
            protocolSuffixIndex,
            protocolSuffixIndex + protocolSuffix.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.protocolText.text = mSpanString
        binding.protocolText.movementMethod = LinkMovementMethod.getInstance() //设置超链接可点击,必须
        // A transparent highlight avoids a coloured box behind a link while it is pressed.
        binding.protocolText.highlightColor = Color.TRANSPARENT
    }

    private fun applyStyles() {
        var typedArray: TypedArray?
        try {
            typedArray = context.obtainStyledAttributes(
                PhoneLoginHelper.mConfirmDialogStyleRes,
                R.styleable.PnDialog
            )
        }catch (e:Exception){
            typedArray = null
        }
        // Strings, colour lists and drawables are applied only when the attribute is present; a
        // blank string keeps the layout text.
        val getIdentifyCodeTitleText = typedArray?.getString(R.styleable.PnDialog_pn_title_name)
        if (!getIdentifyCodeTitleText.isNullOrBlank()) {
            binding.titleText.text = getIdentifyCodeTitleText
        }

        val titleTextColor = typedArray?.getColorStateList(R.styleable.PnDialog_pn_title_color)
        titleTextColor?.apply { binding.titleText.setTextColor(this) }

        val protocolTextColor = typedArray?.getColorStateList(R.styleable.PnDialog_pn_deal_text_custom_color)
        protocolTextColor?.apply { binding.protocolText.setTextColor(this) }

        // getDimension falls back to 14dp, so whenever the style was read the protocol size is
        // set, in pixels. The button sizes below work the same way with a 16dp default.
        val privacyTextSize =
            typedArray?.getDimension(
                R.styleable.PnDialog_pn_deal_text_size,
                DisplayUtils.dpToPx(14f).toFloat()
            )
        privacyTextSize?.apply {
            binding.protocolText.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                this
            )
        }

        val mDialogCancelText =
            typedArray?.getString(R.styleable.PnDialog_pn_button_cancel_text)
        if (!mDialogCancelText.isNullOrBlank()) {
            binding.cancelButton.text = mDialogCancelText
        }
        val mDialogCancelTextSize =
            typedArray?.getDimension(
                R.styleable.PnDialog_pn_button_cancel_text_size,
                DisplayUtils.dpToPx(16f).toFloat()
            )
        mDialogCancelTextSize?.apply {
            binding.cancelButton.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                this
            )
        }
        val mDialogCancelTextColor =
            typedArray?.getColorStateList(R.styleable.PnDialog_pn_button_cancel_text_color)
        mDialogCancelTextColor?.apply { binding.cancelButton.setTextColor(this) }
        val mDialogCancelBg = typedArray?.getDrawable(R.styleable.PnDialog_pn_button_cancel_bg)
        mDialogCancelBg?.apply { binding.cancelButton.background = this }

        val mDialogConfirmText =
            typedArray?.getString(R.styleable.PnDialog_pn_button_confirm_text)
        if (!mDialogConfirmText.isNullOrBlank()) {
            binding.confirmButton.text = mDialogConfirmText
        }
        val mDialogConfirmTextSize =
            typedArray?.getDimension(
                R.styleable.PnDialog_pn_button_confirm_text_size,
                DisplayUtils.dpToPx(16f).toFloat()
            )
        mDialogConfirmTextSize?.apply {
            binding.confirmButton.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                this
            )
        }
        val mDialogconfirmTextColor =
            typedArray?.getColorStateList(R.styleable.PnDialog_pn_button_confirm_text_color)
        mDialogconfirmTextColor?.apply { binding.confirmButton.setTextColor(this) }
        val mDialogConfirmBg =
            typedArray?.getDrawable(R.styleable.PnDialog_pn_button_confirm_bg)
        mDialogConfirmBg?.apply { binding.confirmButton.background = this }

        binding.cancelButton.setOnClickListener { onCancelClick(it) }
        binding.confirmButton.setOnClickListener { onConfirmClick(it) }
        // Any exception while building the protocol text is swallowed, so the dialog still shows
        // with working buttons.
        try {
            typedArray.applyProtocolText()
        } catch (e: Exception) {
        }

        // Recycled last, after applyProtocolText has read it; the array must not be used after
        // this.
        typedArray?.recycle()
    }


}
