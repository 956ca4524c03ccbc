/*
 * Drives a phone-number login screen: it inflates the input layout, restyles its views from a
 * theme style resource, and allows submission only while the agreement checkbox is selected,
 * otherwise showing a privacy dialog. Typing is watched by a PhoneInputWatcher that holds both the
 * binding and this fragment. submitPhoneLogin encrypts the trimmed number and hands it to
 * PhoneLoginHelper inside lifecycleScope while a loading indicator is shown. Loading uses the
 * helper's dialog callback when one is set and falls back to a locally owned LoadingDialog. A
 * window keyboard listener shifts the form upward so the login button stays above the keyboard.
 */
package com.callaren.phonelogin.page.fragment

import android.content.res.TypedArray
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment

import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.R
import com.callaren.phonelogin.data.Bean
import com.callaren.phonelogin.web.PhoneLoginWebClientActivity

import app.bridge.LoadingDialog
import app.login.PhoneInputSelectAction

import phonelogin.ui.BlankInputFilter
import phonelogin.ui.DisplayUtils
import phonelogin.ui.KeyboardHeightCallback
import phonelogin.ui.KeyboardUtils
import phonelogin.ui.Logger
import phonelogin.ui.NetworkChecker
import phonelogin.ui.PhoneCipher
import phonelogin.ui.PhoneInputBackCallback
import phonelogin.ui.PhoneInputBinding
import phonelogin.ui.PhoneInputWatcher
import phonelogin.ui.PrivacyDialog

import kotlinx.coroutines.launch

class PlPhoneInputFrag : Fragment(), Bean {
    /**
     * Assigned only in onCreateView and never cleared; every later use goes through safe calls
     * except the return of the root view.
     */
    var binding: PhoneInputBinding? = null
    /**
     * Kept in a field so onDestroyView detaches the same instance that onViewCreated attached.
     */
    private var phoneTextWatcher: PhoneInputWatcher? = null
    /**
     * Created only when the helper has no dialog callback, and reused across shows until
     * hideLoading clears it.
     */
    private var loadingDialog: LoadingDialog? = null

    /**
     * Mirrors the checkbox selection; onDestroy resets it, not onDestroyView, so a rebuilt view
     * gets the earlier choice back through updateAgreementState.
     */
    private var agreed = false
    private fun clearPhoneInput(bind: PhoneInputBinding, it: View) {
        bind.etInputPhone.setText("")
    }

    internal fun hideLoading() {
        // The Elvis operator picks the path: with a helper callback set, its hideLoading runs;
        // with none, the local dialog is dismissed and dropped so the next show builds a new one.
        PhoneLoginHelper.mLoadDialogCallback?.hideLoading() ?: run {
            loadingDialog?.dismiss()
            loadingDialog = null
        }
    }

    internal fun showLoading() {
        // requireActivity throws once the fragment is detached, and the catch turns that into a
        // silent no-op, so the coroutine in submitPhoneLogin can call this without checking.
        try {
            val act = requireActivity()
            val dialogCallback = PhoneLoginHelper.mLoadDialogCallback
            if (dialogCallback != null) {
                dialogCallback.showLoading(act)
            } else {
                if (loadingDialog == null) {
                    loadingDialog = LoadingDialog(act)
                }
                loadingDialog?.show()
            }
        } catch (_: Exception) {
        }
    }

    private fun initBackAndAliEntry() {
        try {
            // 注册返回按钮回调
            val backCallback: PhoneInputBackCallback =
                PhoneInputBackCallback(this)
            // Bound to viewLifecycleOwner, so the callback goes away with the view, and a
            // recreated view registers its own.
            requireActivity().onBackPressedDispatcher.addCallback(
                viewLifecycleOwner,
                backCallback
            )
        } catch (_: Exception) {
        }
        // Precondition: the nav graph must declare type_extra with a Bundle default, because the
        // non-null cast throws on null or on another type, and it sits outside the try above.
        val bundle = NavHostFragment.findNavController(this).graph
            .arguments["type_extra"]?.defaultValue as Bundle
        // A missing key reads as false, which hides the entry.
        val hasAliLogin = bundle.getBoolean("is_show_ali_login", false)

        binding?.flAli?.visibility = if (!hasAliLogin) View.GONE else View.VISIBLE

        // Tapping this entry reports "sms_login" to the helper callback's onEvent. Any
        // exception from the callback is swallowed.
        binding?.llGoAliLogin?.setOnClickListener { reportSmsLoginClick(it) }
    }

    /**
     * Opens the web page activity with the privacy URL from the helper's protocol params and the
     * tapped link text as the page title.
     */
    fun clickPrivacy(text: String, url: String?) {
        val parameters = Bundle()
        parameters.putString("url", PhoneLoginHelper.mProtocolParams.privacyProtocolUrl)
        parameters.putString("title", text)

        PhoneLoginWebClientActivity.launch(requireActivity(), parameters)
    }

    /**
     * Same flow as clickPrivacy, but with the user agreement URL.
     */
    fun clickProtocol(text: String, url: String?) {
        val parameters = Bundle()
        parameters.putString("url", PhoneLoginHelper.mProtocolParams.userProtocolUrl)
        parameters.putString("title", text)
        PhoneLoginWebClientActivity.launch(requireActivity(), parameters)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PhoneInputBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroy() {
        agreed = false
        super.onDestroy()
    }

    override fun onDestroyView() {
        binding?.apply {
            // Detaches the watcher from the old EditText before the view is torn down, pairing
            // with the addTextChangedListener call in onViewCreated.
            etInputPhone.removeTextChangedListener(phoneTextWatcher)
        }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 初始化返回与阿里登录入口
        initBackAndAliEntry()
        // Attributes are resolved from the style resource set on the helper. If resolution throws,
        // typedArray is null and every restyling step below is skipped, so the layout defaults
        // stay.
        val typedArray = try {
            requireContext().obtainStyledAttributes(PhoneLoginHelper.mPhoneStyleRes, R.styleable.PhonePage)
        } catch (_: Exception) { null }

        binding?.apply {
            // Each attribute is applied only when present. String attributes must also be
            // non-blank, so an empty title keeps the layout's text.
            typedArray?.getDrawable(R.styleable.PhonePage_pn_back_icon)?.let { close.setImageDrawable(it) }
            typedArray?.getString(R.styleable.PhonePage_pn_title_name)?.takeIf { it.isNotBlank() }?.let { tvTitle.text = it }
            typedArray?.getColorStateList(R.styleable.PhonePage_pn_title_color)?.let { tvTitle.setTextColor(it) }
            typedArray?.getString(R.styleable.PhonePage_pn_title_info_text)?.takeIf { it.isNotBlank() }?.let { tvPhoneInfo.text = it }
            typedArray?.getColorStateList(R.styleable.PhonePage_pn_title_info_color)?.let { tvPhoneInfo.setTextColor(it) }
            typedArray?.getString(R.styleable.PhonePage_pn_phone_prefix_text)?.takeIf { it.isNotBlank() }?.let { tvPrefix.text = it }
            typedArray?.getColorStateList(R.styleable.PhonePage_pn_phone_prefix_text_color)?.let { tvPrefix.setTextColor(it) }
            typedArray?.getString(R.styleable.PhonePage_pn_input_text_hint_info)?.takeIf { it.isNotBlank() }?.let { etInputPhone.hint = it }
            typedArray?.getColorStateList(R.styleable.PhonePage_pn_input_text_hint_color)?.let { etInputPhone.setHintTextColor(it) }
            // getDimension returns pixels, so the size is set with COMPLEX_UNIT_PX to avoid a
            // second scaling. When the attribute is absent, dpToPx of 14 is the default.
            typedArray?.getDimension(R.styleable.PhonePage_pn_input_text_size, DisplayUtils.dpToPx(14F).toFloat())?.let { etInputPhone.setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }
            typedArray?.getColorStateList(R.styleable.PhonePage_pn_input_text_color)?.let { etInputPhone.setTextColor(it) }
            typedArray?.getDrawable(R.styleable.PhonePage_pn_clear_input_icon)?.let { ivClearInput.setImageDrawable(it) }
            typedArray?.getDrawable(R.styleable.PhonePage_pn_input_area_bg)?.let { llInputArea.background = it }
            typedArray?.getDrawable(R.styleable.PhonePage_pn_sel_img_state)?.let { multipleIvAgree.setImageDrawable(it) }
            typedArray?.getDimension(R.styleable.PhonePage_pn_deal_text_size, DisplayUtils.dpToPx(12F).toFloat())?.let { agreeInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }
            typedArray?.getColorStateList(R.styleable.PhonePage_pn_deal_text_custom_color)?.let { agreeInfo.setTextColor(it) }
            typedArray?.getString(R.styleable.PhonePage_pn_button_text)?.takeIf { it.isNotBlank() }?.let { btnGetPhone.text = it }
            typedArray?.getDimension(R.styleable.PhonePage_pn_button_text_size, DisplayUtils.dpToPx(16F).toFloat())?.let { btnGetPhone.setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }
            typedArray?.getColorStateList(R.styleable.PhonePage_pn_button_text_color)?.let { btnGetPhone.setTextColor(it) }
            typedArray?.getDrawable(R.styleable.PhonePage_pn_button_bg)?.let { btnGetPhone.background = it }
            typedArray?.getString(R.styleable.PhonePage_pn_bottom_btn_text)?.takeIf { it.isNotBlank() }?.let { tvGoAliLogin.text = it }
            typedArray?.getDrawable(R.styleable.PhonePage_pn_bottom_btn_img)?.let { ivGoAliLogin.setImageDrawable(it) }

            // Appends BlankInputFilter to whatever filters the layout already declared rather than
            // replacing them, so those keep applying.
            val existing = etInputPhone.filters
            val updated = existing.toMutableList()
            updated.add(BlankInputFilter())
            etInputPhone.filters = updated.toTypedArray()

            phoneTextWatcher = PhoneInputWatcher(this, this@PlPhoneInputFrag)
            etInputPhone.addTextChangedListener(phoneTextWatcher)

            /**
             * 关闭
             */
            close.setOnClickListener { onCloseClick(it) }

            /**
             * 清除输入
             */
            ivClearInput.setOnClickListener { clearPhoneInput(this, it) }

            /**
             * 登录按钮
             */
            btnGetPhone.setOnClickListener { onLoginButtonClick(this, it) }

            /**
             * 设置协议内容
             */
            try {
                // A failure while building the spans leaves the agreement text as laid out instead
                // of aborting view setup.
                applyAgreementSpans(this, typedArray)
            } catch (_: Exception) { }

            // 设置协议状态
            updateAgreementState()
        }
        // Recycled only after every read, including those inside applyAgreementSpans, has
        // finished.
        typedArray?.recycle()
    }

    private fun onLoginButtonClick(
        bind: PhoneInputBinding,
        view: View
    ) {
        try {
            // The checkbox view's selected state, not the agreed field, decides between submitting
            // and opening PrivacyDialog with a PhoneInputSelectAction bound to this fragment.
            if (bind.multipleIvAgree.isSelected) {
                submitPhoneLogin()
            } else {
                val context = requireContext()
                val agreeCallback = PhoneInputSelectAction(this)
                PrivacyDialog(context, agreeCallback).show()
            }
        } catch (_: Exception) {

        }
    }


    private fun updateAgreementState() {
        // 第一次执行时没有选中
        binding?.multipleIvAgree?.apply {
            // Copies agreed back onto the view, so a rebuilt view shows the choice made before.
            isSelected = agreed
            setOnClickListener { toggleAgreement(it) }
        }

        // The remove-then-add order on the same window keeps a re-run on a rebuilt view from
        // leaving an earlier listener next to the new one.
        KeyboardUtils.removeKeyboardListener(requireActivity().window)
        KeyboardUtils.addKeyboardListener(requireActivity().window, object : KeyboardHeightCallback {
            override fun onHeightChanged(height: Int) {
                this@PlPhoneInputFrag.onKeyboardHeightChanged(height)
            }
        })
    }

    private fun reportSmsLoginClick(view: View) {
        try {
            PhoneLoginHelper.mPlCallback?.onEvent("sms_login")
        } catch (_: Exception) {
        }
    }

    internal fun submitPhoneLogin() {
        // A missing binding or text gives an empty string, and surrounding spaces are trimmed
        // before encryption.
        val phone = binding?.etInputPhone?.text?.toString()?.trim().orEmpty()
        Logger.logError("PhoneLoginHelper", "phone-phone:$phone")
        val entry = PhoneCipher.encryptPhone(phone)
        Logger.logError("PhoneLoginHelper", "phone-entry:\n$entry\n")
        Logger.logError("PhoneLoginHelper", "netState:${NetworkChecker.getInstance().isConnectedCached()}")

        // showLoading and hideLoading bracket requestPhoneLogin, which receives both the encrypted
        // value and the plain number. hideLoading runs only after that call returns, and the
        // launch is tied to the fragment's lifecycle.
        lifecycleScope.launch {
            showLoading()
            PhoneLoginHelper.requestPhoneLogin(this@PlPhoneInputFrag, entry, phone)
            hideLoading()
        }
    }

    private fun toggleAgreement(it: View) {
        // Flips the view's own flag and records it, so agreed and the checkbox stay in step.
        it.isSelected = !it.isSelected
        agreed = it.isSelected
    }

    private fun onKeyboardHeightChanged(keyboardHeight: Int) {
        binding?.apply {
            Logger.logError("PhoneLoginHelper", "phone-k-height:$keyboardHeight")
            // Worked example: rootHeight 2000 and keyboard 800 give kHeight 1200. With the button
            // top at 1100 in the window, height 150 and no current shift, btnDistance is 1250, so
            // the form moves up by 50.
            val rootActLocation = IntArray(2)
            rootLayout.apply {
                val rootHeight = height

                btnGetPhone.apply {
                    getLocationInWindow(rootActLocation)
                    val btnHeight = height

                    Logger.logError("PhoneLoginHelper", "phone-rootHeight:$rootHeight -- btnHeight:$btnHeight")
                    Logger.logError("PhoneLoginHelper", "phone-btn-top:${rootActLocation[1]}")
                    if (keyboardHeight > 0) {
                        val kHeight = rootHeight - keyboardHeight
                        // Adding back the current shift (translationY is negative) gives the
                        // button bottom in its unshifted position. After a 50 shift the top reads
                        // 1050, and 150 + 1050 + 50 is still 1250, so repeated callbacks do not
                        // stack offsets.
                        val btnDistance = btnHeight + rootActLocation[1] - llPhoneParent.translationY.toInt()
                        Logger.logError("PhoneLoginHelper", "phone-kHeight:$kHeight -- btnDistance:$btnDistance")
                        // If the button already clears the keyboard, the existing translation is
                        // left unchanged.
                        if (btnDistance > kHeight) {
                            llPhoneParent.translationY = -(btnDistance - kHeight).toFloat()
                        }
                    } else {
                        // 恢复位置
                        llPhoneParent.translationY = 0f
                    }
                }
            }
        }
    }


    /**
     * Finishes the whole host activity, not just this fragment. If onUserClose throws, the catch
     * skips finish.
     */
    private fun onCloseClick(view: View) {
        try {
            PhoneLoginHelper.mPlCallback?.onUserClose("sms_login")
            requireActivity().finish()
        } catch (_: Exception) {
        }
    }

    private fun applyAgreementSpans(bind: PhoneInputBinding, array: TypedArray?) {
        // Falls back to the bundled string both when the attribute is missing and when it is
        // blank.
        var title = array?.getString(R.styleable.PhonePage_pn_privacy_policy_text) ?: getString(R.string.str_pl_privacy_policy)
        if (title.isBlank()) title = requireActivity().getString(R.string.str_pl_privacy_policy)
        val url = array?.getString(R.styleable.PhonePage_pn_privacy_policy_url)
        var agreementTitle = array?.getString(R.styleable.PhonePage_pn_user_agreement_text) ?: getString(R.string.str_pl_str_protocol)
        if (agreementTitle.isBlank()) agreementTitle = requireActivity().getString(R.string.str_pl_str_protocol)
        val agreementUrl = array?.getString(R.styleable.PhonePage_pn_user_agreement_url)
        // One color, from the style or a bundled default, is shared by both link spans.
        val privacyUrlColor = array?.getColor(R.styleable.PhonePage_pn_deal_text_url_area_color, ContextCompat.getColor(requireContext(), R.color.color_2782FF)) ?: ContextCompat.getColor(requireContext(), R.color.color_2782FF)
        // The titles are wrapped in 《 》, and the brackets become part of each clickable range.
        val bracketedPrivacyTitle = "\u300a${title}\u300b"
        val bracketedAgreementTitle = "\u300a${agreementTitle}\u300b"
        val agreementText = requireActivity().getString(R.string.str_pl_code_verify_user_info, bracketedPrivacyTitle, bracketedAgreementTitle)
        val infoStr = SpannableString(agreementText)
        // Spans are placed at the first occurrence of each bracketed title. If the format string
        // omits one, indexOf gives -1, setSpan throws, and the try around the call absorbs it.
        val privacyIndex = agreementText.indexOf(bracketedPrivacyTitle)
        val protocolIndex = agreementText.indexOf(bracketedAgreementTitle)
        val privacySpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                clickPrivacy(title, url)
            }

            // Drops the default link underline and applies the configured color instead.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = privacyUrlColor
                ds.isUnderlineText = false
            }
        }
        val protocolSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                clickProtocol(agreementTitle, agreementUrl)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = privacyUrlColor
                ds.isUnderlineText = false
            }
        }
        // For example, a bracketed title of length 6 found at index 4 gets a span from 4 up to 10.
        infoStr.setSpan(privacySpan, privacyIndex, privacyIndex + bracketedPrivacyTitle.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        infoStr.setSpan(protocolSpan, protocolIndex, protocolIndex + bracketedAgreementTitle.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        bind.agreeInfo.text = infoStr
        // LinkMovementMethod routes taps to the spans, and the transparent highlight hides the
        // press background.
        bind.agreeInfo.movementMethod = LinkMovementMethod.getInstance()
        bind.agreeInfo.highlightColor = Color.TRANSPARENT
    }

}
