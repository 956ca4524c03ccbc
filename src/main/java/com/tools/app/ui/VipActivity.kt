/*
 * Shows the VIP purchase screen: it loads the SKU list, filters it by payment channel, shows the
 * selected SKU's price and agreement text, and starts payment. onCreate builds the views and
 * launches loadData, which merges SKUs into skuList and calls refreshList; refreshList feeds
 * SkuAdapter and then refreshPrices. Tapping a SKU runs checkPayment, which goes to prepareAndPay
 * when logged in, or else to phone login or Huawei sign-in, which come back to prepareAndPay.
 * prepareAndPay ensures the agreement checkbox is ticked before startPay and doPay. A successful
 * payment or account recovery runs the callback stored by start once, then closes the screen.
 */
package com.tools.app.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bridge.LoginCallback
import app.model.Sku
import app.model.User
import app.ui.binding.ActivityVipBinding
import app.ui.binding.ItemVipButtonBinding
import com.`fun`.report.sdk.FunReportSdk
import com.huawei.hms.iap.IapApiException
import com.jpfyg.translator.tool.R
import com.callaren.phonelogin.PhoneLoginHelper
import com.tools.app.App
import com.tools.app.FlowEvents
import com.tools.app.base.BaseActivity
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.AnswerCounter
import com.tools.app.common.Data
import com.tools.app.common.ToastUtils
import com.tools.app.common.canPlayAudio
import com.tools.app.common.formatPrice
import com.tools.app.common.formatSpecialPrice
import com.tools.app.common.formatSubscribePrice
import com.tools.app.common.currencySymbol
import com.tools.app.common.getPeriodUnit
import com.tools.app.common.isSpecialType
import com.tools.app.common.showPrivacyPolicy
import com.tools.app.common.showUserAgreement
import com.tools.app.common.showVipSubscribe
import com.tools.app.common.showVipTerms
import com.tools.app.flowbus.observeEvent
import com.tools.app.ui.dialog.PayAgreementDialog
import com.tools.app.utils.Logger
import com.blankj.utilcode.util.SpanUtils
import com.tools.pay.PaySdk
import com.tools.pay.ui.VipAccountDialog
import dialog.MessageDialog
import login.model.EmptyLoginListener
import kotlinx.coroutines.launch

class VipActivity : BaseActivity() {
    private val binding by lazy { ActivityVipBinding.inflate(layoutInflater) }
    private val from by lazy { intent.getStringExtra("from") ?: "" }
    private val adapter = SkuAdapter()
    /**
     * Channel filter matching Sku.payChannel: 1 for the alipay button, 0 for the wechat button,
     * and -1 for no filter, which leaves the full skuList in the adapter.
     */
    private var selectedType = -1
    /**
     * Full merged SKU list built by loadData; the adapter only gets a filtered copy of it, so the
     * alipay and wechat toggles can switch back and forth without reloading.
     */
    private val skuList = ArrayList<Sku>()
    /**
     * Maps customBusinessType to the label shown before the price on special-type buttons: 5 week,
     * 2 month, 1 season, 0 year. Any other type gets an empty label.
     */
    private val prefixMap = linkedMapOf<Int, String>()

    /**
     * Stores the channel and highlights the matching button; callers must call refreshList
     * afterwards for the list to follow.
     */
    private fun selectType(type: Int) {
        this.selectedType = type
        binding.alipay.isSelected = selectedType == 1
        binding.wechat.isSelected = selectedType == 0
    }

    /**
     * Channel 5 SKUs need PaySdk.login to succeed before doPay. Other channels pay directly.
     * Returns silently when no SKU is selected, for example when the list is empty.
     */
    private fun startPay() {
        val sku = getSelectedSku() ?: return
        if (sku.payChannel == 5) {
            PaySdk.login(showSelectView = true) { result ->
                if (result.isSuccess) {
                    doPay(sku)
                } else {
                    val e = result.exceptionOrNull() as? IapApiException
                    e?.printStackTrace()
                    FunReportSdk.b().h("pay_hw_fail_" + e?.status?.statusCode, mapOf("from" to from))
                    // Status 60050 gets the not-logged-in toast; any other status, or a failure
                    // that is not an IapApiException (e is null), gets the generic environment
                    // toast.
                    if (e?.status?.statusCode == 60050) {
                        ToastUtils.showToast(R.string.pay_sdk_huawei_not_login)
                    } else {
                        ToastUtils.showToast(R.string.huawei_env_fail)
                    }
                }
            }
        } else {
            doPay(sku)
        }
    }

    /**
     * The toggle buttons are shown only when both channels have SKUs, with alipay as the default.
     * With one channel, the buttons are hidden but that channel is still selected, so refreshList
     * filters to it. With neither, selectedType keeps its current value.
     */
    private fun updateChannelVisibility(hasZfb: Boolean, hasWx: Boolean) {
        if (hasZfb && hasWx) {
            binding.wechat.visibility = View.VISIBLE
            binding.alipay.visibility = View.VISIBLE
            selectType(1) // 默认支付宝
        } else if (hasWx) {
            binding.wechat.visibility = View.GONE
            binding.alipay.visibility = View.GONE
            selectType(0) // 只微信
        } else if (hasZfb) {
            binding.wechat.visibility = View.GONE
            binding.alipay.visibility = View.GONE
            selectType(1) // 只支付宝
        } else {
            binding.wechat.visibility = View.GONE
            binding.alipay.visibility = View.GONE
        }
    }

    /**
     * Example: with selectedType 0 and skuList [alipay A, alipay B, wechat C], the adapter gets
     * [C]. setSkus resets the selection, and refreshPrices then updates the texts for the new
     * selection.
     */
    private fun refreshList() {
        val filtered = if (selectedType != -1) {
            skuList.filter { it.payChannel == selectedType }.toMutableList()
        } else skuList
        adapter.setSkus(filtered)
        refreshPrices()
    }

    /**
     * Builds the agreement text beside the checkbox. With a special-type SKU, both links point to
     * the VIP terms and subscription pages; with null or a normal SKU, they point to the user
     * agreement and privacy policy. refreshPrices appends more text to the returned builder before
     * calling create.
     */
    private fun defaultSpan(sku: Sku? = null): SpanUtils {
        val isSpecial = sku != null && sku.isSpecialType()
        return SpanUtils.with(binding.checkbox)
            .append(getString(R.string.vip_check_tip_part1))
            .append(getString(if (isSpecial) R.string.vip_terms else R.string.user_agreement))
            .setClickSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    if (isSpecial) showVipTerms(this@VipActivity) else showUserAgreement(this@VipActivity)
                }
            })
            .append(getString(R.string.vip_check_tip_part2))
            .append(getString(if (isSpecial) R.string.vip_subscribe else R.string.privacy_policy))
            .setClickSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    if (isSpecial) showVipSubscribe(this@VipActivity) else showPrivacyPolicy(this@VipActivity)
                }
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate and setContentView so the window is secure from its first
        // frame; Android then blocks screenshots and non-secure displays.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        initView()

        // Filled before loadData so the labels exist when the adapter first binds.
        prefixMap[5] = getString(R.string.pay_prefix_week)
        prefixMap[2] = getString(R.string.pay_prefix_month)
        prefixMap[1] = getString(R.string.pay_prefix_season)
        prefixMap[0] = getString(R.string.pay_prefix_year)

        loadData()
        // The checkbox follows Data.isConfigReady() each time agreementChanged is delivered, which
        // can overwrite a tick the user made by hand.
        observeEvent(FlowEvents.agreementChanged, sticky = true) {
            binding.checkbox.isChecked = Data.isConfigReady()
        }
        FunReportSdk.b().h("d_y", mapOf("from" to from))

        // The flag is cleared first, so this block runs once for as long as the stored flag stays
        // false.
        if (AnswerCounter.isFirstRun()) {
            AnswerCounter.setFirstRun(false)
            if (FunReportSdk.b().f()) FunReportSdk.b().g("is_ibu_user")
        }
    }

    override fun onDestroy() {
        // The callback slot lives in the companion object, so it is cleared here; after the screen
        // is gone, finishWithCallback can no longer run it.
        pendingCallback = null
        super.onDestroy()
    }

    /**
     * On success, the paid Sku goes to reportSubscribeSuccess before the screen closes. On
     * failure, only the SDK's message is shown, in a one-button dialog, and the user stays on the
     * screen to retry.
     */
    private fun doPay(sku: Sku) {
        PaySdk.pay(this, sku, onSuccess = {
            ToastUtils.showToast(R.string.pay_sdk_pay_success)
            reportSubscribeSuccess(it)
            finishWithCallback()
        }, onFailure = { _, _, msg ->
            val messageDialog = MessageDialog(this)
            messageDialog.setContent(msg)
            messageDialog.setOneButton(App.instance.getString(R.string.ok))
            messageDialog.show()
        })
    }

    private fun getSelectedSku(): Sku? = adapter.getSelectedSku()

    /**
     * Cached items are used first; only an empty cache forces a network load, with null treated as
     * empty. The result is cached even when it is empty.
     */
    private fun loadData() {
        lifecycleScope.launch {
            var skus = Data.getItems()

            if (skus.isEmpty()) {
                skus = PaySdk.loadSkus(force = true) ?: emptyList()
            }
            Data.setItems(skus)

            binding.loading.visibility = View.GONE
            if (skus.isEmpty()) binding.empty.visibility = View.VISIBLE
            else {
                binding.checkbox.visibility = View.VISIBLE
                val huaweiSkus = skus.filter { it.payChannel == 5 }
                val zfbSkus = skus.filter { it.payChannel == 1 }
                val wxSkus = skus.filter { it.payChannel == 0 }

                // Example: Huawei SKUs of types 2 and 0, plus an alipay type 2 and a wechat type
                // 5, give [huawei 2, huawei 0, wechat 5]. selectedType stays -1 on this path, so
                // refreshList shows everything.
                if (huaweiSkus.isNotEmpty()) {
                    // Huawei SKUs first; other channels only for business types Huawei does not offer
                    skuList.clear()
                    skuList.addAll(huaweiSkus)
                    skuList.addAll(skus.filter { sku ->
                        sku.payChannel != 5 && (huaweiSkus.none { it.customBusinessType == sku.customBusinessType })
                    })
                } else {
                    // Alipay SKUs come before wechat ones, and updateChannelVisibility chooses the
                    // filter before refreshList applies it.
                    skuList.clear()
                    skuList.addAll(zfbSkus)
                    skuList.addAll(wxSkus)
                    updateChannelVisibility(zfbSkus.isNotEmpty(), wxSkus.isNotEmpty())
                }
                refreshList()
            }
        }
    }

    private fun initView() {
        // Shows the plain agreement text until refreshPrices replaces it with a SKU-specific
        // version.
        binding.checkbox.text = defaultSpan().create()
        binding.back.setOnClickListener { onBackPressed() }
        binding.findAccount.setOnClickListener {
            // Account recovery ends the screen the same way a payment does, including running the
            // pending callback.
            VipAccountDialog(this) { success ->
                if (success) {
                    ToastUtils.showToast(R.string.pay_sdk_welcome_vip)
                    finishWithCallback()
                } else ToastUtils.showToast(R.string.pay_sdk_failed_to_find_account)
            }.show()
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        ToastUtils.setRoundCorner(binding.alipay, 5f)
        binding.alipay.setOnClickListener {
            selectType(1)
            refreshList()
        }
        ToastUtils.setRoundCorner(binding.wechat, 5f)
        binding.wechat.setOnClickListener {
            selectType(0)
            refreshList()
        }
        // Shows the loader again and repeats the whole load, including the cache check.
        binding.empty.setOnRetryListener {
            binding.empty.visibility = View.GONE
            binding.loading.visibility = View.VISIBLE
            loadData()
        }
    }

    /**
     * Users who are not logged in go through startPhoneLogin, whose success handlers resume at
     * prepareAndPay, so payment continues without a second tap.
     */
    private fun checkPayment() {
        FunReportSdk.b().h("d_y_b", mapOf("from" to from))
        if (PaySdk.isLoggedIn()) prepareAndPay() else startPhoneLogin()
    }

    /**
     * Returns early without a selection. Example for a special SKU on trial with trialDays 7: the
     * text reads "7天", then the formatSpecialPrice amount (or the trial wording when it is empty),
     * then the subscribe price per period unit. Normal SKUs use formatPrice.
     */
    private fun refreshPrices() {
        val sku = getSelectedSku() ?: return
        val isSpecial = sku.isSpecialType()
        if (isSpecial) {
            val price = sku.formatSubscribePrice()
            if (sku.isOnTrial) {
                binding.vipDesc.setText(R.string.trial_now)
                val originPrice = sku.formatSpecialPrice() ?: ""
                binding.vipDetailPrice.text =
                    if (originPrice.isNotEmpty()) "${sku.trialDays}天¥${originPrice}，然后¥${price}/${sku.getPeriodUnit()}"
                    else "${sku.trialDays}天试用，然后¥${price}/${sku.getPeriodUnit()}"
            } else {
                binding.vipDesc.setText(R.string.get_now)
                binding.vipDetailPrice.text = "¥${price}/${sku.getPeriodUnit()}"
            }
        } else {
            val price = sku.formatPrice()
            binding.vipDesc.setText(R.string.get_now)
            binding.vipDetailPrice.text = "¥${price}/${sku.getPeriodUnit()}"
        }

        val span = defaultSpan(sku)
        // Only special SKUs get the renewal sentence with their subscribe price and period
        // appended to the agreement text.
        if (isSpecial) span
            .append(getString(R.string.vip_check_tip_part3))
            .append(sku.formatSubscribePrice())
            .append(getString(R.string.vip_check_tip_part4))
            .append(sku.getPeriodUnit())
            .append(getString(R.string.vip_check_tip_part5))

        binding.checkbox.text = span.create()
        // Posted so the scroll happens after the new texts have been laid out.
        binding.scrollView.post { scrollToBottom() }
    }

    /**
     * The callback is nulled after it runs, so it fires at most once even if this is reached
     * twice.
     */
    private fun finishWithCallback() {
        pendingCallback?.let {
            it.invoke()
            pendingCallback = null
        }
        onBackPressed()
    }

    private fun startPhoneLogin() {
        // The listener is registered before startOneKeyLogin so no callback from the login flow is
        // missed.
        PhoneLoginHelper.setLoginCallBack(object : EmptyLoginListener() {
            override fun onAliError(aliCode: String, aliMsg: String) {
                super.onAliError(aliCode, aliMsg)
                Logger.d("PhoneLoginHelper onOneKeyLoginPageFail $aliCode $aliMsg")
            }

            override fun onUserClose(type: String) {
                FunReportSdk.b().g("login_close")
                Logger.d("PhoneLoginHelper onUserClose $type")
            }

            override fun onLoginSuccess(type: String) {
                FunReportSdk.b().g("login_suc")
                Logger.d("PhoneLoginHelper onLoginSuccess type=$type")
                // User info is fetched in the background without waiting, and ticking the checkbox
                // lets prepareAndPay skip the agreement dialog.
                lifecycleScope.launch { PaySdk.fetchUserInfo() }
                ToastUtils.showToast(R.string.login_success)
                binding.checkbox.isChecked = true
                prepareAndPay()
            }

            override fun onReport(type: String, code: String, reason: String, msg: String) {
                super.onReport(type, code, reason, msg)
                FunReportSdk.b().h("login_fail", mapOf("type" to type, "code" to code, "reason" to reason, "msg" to msg))
                Logger.d("PhoneLoginHelper onLoginFail type=$type code=$code reason=$reason msg=$msg")
                // Reason H3017 gets its own toast; otherwise only failures of type sms_login show
                // a toast.
                if (reason == "H3017") {
                    ToastUtils.showToast(R.string.pay_sdk_login_both_vip)
                } else if ("sms_login" == type) {
                    ToastUtils.showToast(R.string.failed_to_verify_sms_code)
                }
            }

            // Any event from the phone login page closes that page and switches to Huawei sign-in.
            override fun onEvent(type: String) {
                super.onEvent(type)
                PhoneLoginHelper.closeLoginPage()
                startHuaweiLogin()
            }

            override fun onFailure(code: String, reason: String, msg: String) {
                super.onFailure(code, reason, msg)
                FunReportSdk.b().h("sms_fail", mapOf("code" to code, "reason" to reason, "msg" to msg))
                ToastUtils.showToast(R.string.failed_to_get_sms_code)
                Logger.d("PhoneLoginHelper onGetMsgAuthCodeFail $code $reason $msg")
            }
        })
        val canPlay = canPlayAudio()
        PhoneLoginHelper.startOneKeyLogin(this, if (canPlay) 15 else 14, canPlay)
    }

    /**
     * An unticked checkbox opens PayAgreementDialog, whose confirm action ticks the box and then
     * pays; dismissing it does nothing.
     */
    private fun prepareAndPay() {
        if (!binding.checkbox.isChecked) {
            PayAgreementDialog(this) {
                binding.checkbox.isChecked = true
                startPay()
            }.show()
        } else {
            startPay()
        }
    }

    private fun scrollToBottom() {
        binding.scrollView.fullScroll(View.FOCUS_DOWN)
    }

    /**
     * Shows a loader for the sign-in duration and hides it on either outcome. Success resumes the
     * purchase through prepareAndPay.
     */
    private fun startHuaweiLogin() {
        FunReportSdk.b().g("hw_login_click")
        PaySdk.startSign(this, object : LoginCallback {
            override fun onStart() {
                showLoading(getString(R.string.login_loading))
            }

            override fun onFailure(code: Int, messageInfo: String, message: String) {
                FunReportSdk.b().h("hw_login_fail", mapOf("code" to code, "messageInfo" to messageInfo, "message" to message))
                hideLoading()
                ToastUtils.showToast(message)
            }

            override fun onSuccess(user: User) {
                FunReportSdk.b().g("hw_login_suc")
                hideLoading()
                ToastUtils.showToast(R.string.login_success)
                binding.checkbox.isChecked = true
                prepareAndPay()
            }
        })
    }

    /**
     * Example: a wechat SKU of type 2 passes vip_sub_suc, vip_sub_suc_<from> when from is set,
     * z_f, wx_z_f, y_z_f and wx_y_z_f. Channel 5 SKUs get only the keys without a channel prefix.
     */
    private fun reportSubscribeSuccess(sku: Sku) {
        FunReportSdk.b().g("vip_sub_suc")
        if (from.isNotEmpty()) FunReportSdk.b().g("vip_sub_suc_$from")
        val payChannel = sku.payChannel
        val isWx = payChannel == 0
        val isZfb = payChannel == 1
        val type = sku.customBusinessType
        FunReportSdk.b().g("z_f")
        if (isWx) FunReportSdk.b().g("wx_z_f")
        if (isZfb) FunReportSdk.b().g("zfb_z_f")
        if (type == 5) {
            FunReportSdk.b().g("z_z_f")
            if (isWx) FunReportSdk.b().g("wx_z_z_f")
            if (isZfb) FunReportSdk.b().g("zfb_z_z_f")
        }
        if (type == 2) {
            FunReportSdk.b().g("y_z_f")
            if (isWx) FunReportSdk.b().g("wx_y_z_f")
            if (isZfb) FunReportSdk.b().g("zfb_y_z_f")
        }
        if (type == 1) {
            FunReportSdk.b().g("j_z_f")
            if (isWx) FunReportSdk.b().g("wx_j_z_f")
            if (isZfb) FunReportSdk.b().g("zfb_j_z_f")
        }
        if (type == 0) {
            FunReportSdk.b().g("n_z_f")
            if (isWx) FunReportSdk.b().g("wx_n_z_f")
            if (isZfb) FunReportSdk.b().g("zfb_n_z_f")
        }
        if (type == 4) {
            FunReportSdk.b().g("zs_z_f")
            if (isWx) FunReportSdk.b().g("wx_zs_z_f")
            if (isZfb) FunReportSdk.b().g("zfb_zs_z_f")
        }
    }

    /**
     * Holds its own copy of the filtered SKUs and the selected index. refreshPrices and startPay
     * read the selected SKU from here.
     */
    inner class SkuAdapter : RecyclerView.Adapter<BaseViewHolderWithBinding<ItemVipButtonBinding>>() {
        private val skus = ArrayList<Sku>()
        private var selectedIndex = 0

        fun setSkus(skus: List<Sku>) {
            this.skus.clear()
            this.skus.addAll(skus)

            // The first defaultSelected SKU wins, otherwise index 0. An empty list leaves index 0,
            // and getOrNull then returns null.
            selectedIndex = skus.indexOfFirst { it.defaultSelected }
            if (selectedIndex < 0) selectedIndex = 0
            notifyDataSetChanged()
        }

        fun getSelectedSku(): Sku? = skus.getOrNull(selectedIndex)

        override fun getItemCount(): Int = skus.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolderWithBinding<ItemVipButtonBinding> {
            return BaseViewHolderWithBinding(ItemVipButtonBinding.inflate(layoutInflater, parent, false))
        }

        override fun onBindViewHolder(holder: BaseViewHolderWithBinding<ItemVipButtonBinding>, position: Int) {
            val sku = skus[position]
            holder.binding.root.isSelected = selectedIndex == position
            // The badge marks only the first row, whatever is selected.
            holder.binding.badge.visibility = if (position == 0) View.VISIBLE else View.GONE
            if (sku.isOnTrial) {
                holder.binding.btn.text = getString(R.string.pay_prefix_trial, sku.trialDays)
            } else {
                // SpanUtils styles the most recent append, so font size 30 applies to the prefix
                // label only, not to the currency symbol or the price.
                holder.binding.btn.text = SpanUtils()
                    .append(if (sku.isSpecialType()) prefixMap[sku.customBusinessType] ?: "" else sku.detail)
                    .setFontSize(30)
                    .append(currencySymbol)
                    .append(if (sku.isSpecialType()) sku.formatSubscribePrice() else sku.formatPrice())
                    .create()
            }
            holder.binding.btn.setOnClickListener {
                // Reads the position at click time instead of the bound position, so the index
                // stays correct after the list changes. A detached holder yields -1, which makes
                // getSelectedSku return null.
                selectedIndex = holder.bindingAdapterPosition
                notifyDataSetChanged()
                refreshPrices()
                checkPayment()
            }
        }
    }

    override fun isLightStatusBar(): Boolean = true

    override fun isTransparentStatusBar(): Boolean = true

    companion object {
        /**
         * The callback is stored before the activity starts, so it is in place by onCreate. A
         * second call replaces any earlier callback. from is lowercased before the report keys are
         * built from it.
         */
        fun start(context: Context, from: String = "", function: (() -> Unit)? = null) {
            setPendingCallback(function)
            context.startActivity(Intent(context, VipActivity::class.java).apply {
                putExtra("from", from.lowercase())
                // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
                if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
        }

        /**
         * One slot shared by all instances of this screen; onDestroy and finishWithCallback both
         * clear it.
         */
        private var pendingCallback: (() -> Unit)? = null
        fun setPendingCallback(function: (() -> Unit)?) {
            pendingCallback = function
        }
    }
}
