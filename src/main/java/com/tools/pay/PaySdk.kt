/*
 * PaySdk is a singleton front for payments that must be set up by init before anything reads
 * context or payConfig, since both are lateinit and throw until assigned. Its HTTP calls build
 * OkHttp requests against PayApi.baseUrl and suspend until a response callback resumes the
 * coroutine. pay sends channel 5 to Huawei IAP and every other channel through a server-created
 * order handed to PayCore.callPay. On success, both paths set vip to 1 in the shared
 * PayCore.userInfoFlow before the server confirms it, then refetch user info. Loading-dialog state
 * is shared across activities through showLoading and hideLoading.
 */
package com.tools.pay

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import analytics.AnalyticsManager
import com.huawei.hms.iap.IapApiException
import com.huawei.hms.iap.IapClient
import com.tools.pay.ui.SubInfoActivity
import app.bridge.AlertDialogBuilder
import app.bridge.ApiResponseCallback
import app.bridge.AppLog
import app.bridge.EventReporter
import app.bridge.LoadingDialog
import app.bridge.LoginCallback
import app.bridge.NetworkChecker
import app.bridge.PayConfig
import app.bridge.PayInitListener
import app.bridge.toJsonBody
import app.bridge.ToastUtil
import device.DeviceInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import app.model.PkgConfig
import app.model.Sku
import app.model.SubscribeInfo
import app.model.SubscribeRecord
import app.model.User
import app.response.BaseResponse
import okhttp3.Request

@SuppressLint("StaticFieldLeak")
object PaySdk {

    /**
     * Holds the application context stored by init, so the object never keeps an Activity alive.
     * That is why the lint check above is suppressed.
     */
    lateinit var context: Context
    /**
     * Used only when payConfig.uiBridge supplies no loading hooks. hideLoading drops it, so the
     * next showLoading builds a new dialog for the activity it is given.
     */
    private var loadingDialog: LoadingDialog? = null
    lateinit var payConfig: PayConfig
    /**
     * Refers to the same flow object as PayCore.userInfoFlow, so writes made through either name
     * are seen by both.
     */
    val userInfoFlow = PayCore.userInfoFlow

    // ==================== 初始化与登录 ====================

    fun init(context: Context, payConfig: PayConfig, initListener: PayInitListener? = null) {
        this.context = context.applicationContext
        AppLog.enabled = payConfig.logEnable
        this.payConfig = payConfig
        // When offline, session setup and anti-fraud setup are both skipped, and this method does
        // not try again later.
        if (NetworkChecker.isConnected(context)) {
            // Launched on PayCore.scope without waiting, so init returns before the session job
            // finishes.
            PayCore.scope.launch { SessionInitJob(initListener).execute() }
            if (payConfig.initAntiFraud) {
                // The anti-fraud key comes from getAppKeyInternal, which returns
                // PayCore.getToken().
                AnalyticsManager.getInstance().init(context, DeviceInfo.getDeviceId(context), getAppKeyInternal())
            }
        }
        // Runs whether or not the device is online.
        payConfig.onInit()
    }

    fun startSign(activity: Activity, listener: LoginCallback?) {
        SkuHelper.silentSignIn(activity, listener)
    }

    fun login(showSelectView: Boolean, callback: (Result<Boolean>) -> Unit) {
        // The caller gets the result first. Only when showSelectView is set is the failure
        // exception passed on to resolveIapException; on success that exception is null.
        SkuHelper.isEnvReady2 { result ->
            callback(result)
            if (showSelectView) {
                SkuHelper.resolveIapException(result.exceptionOrNull())
            }
        }
    }

    suspend fun unsubscribe(): BaseResponse? {
        val url = PayApi.baseUrl + "/api/v1/sku/payment/unsubscribe"
        val params = emptyMap<String, Any>()
        // Posts an empty JSON body and suspends until ApiResponseCallback resumes the continuation
        // with the parsed response.
        return suspendCancellableCoroutine { continuation ->
            val request = Request.Builder().url(url).post(params.toJsonBody()).build()
            PayApi.client.newCall(request).enqueue(ApiResponseCallback(continuation))
        }
    }

    suspend fun checkVipStopTime(): Boolean {
        val url = PayApi.baseUrl + "/api/v1/vip/stop/time"
        val params = emptyMap<String, Any>()
        val response: BaseResponse? = suspendCancellableCoroutine { continuation ->
            val request = Request.Builder().url(url).post(params.toJsonBody()).build()
            PayApi.client.newCall(request).enqueue(ApiResponseCallback(continuation))
        }
        // Returns true only when the response, its data and isSuccess are all present and true; a
        // null response yields false.
        return response?.data?.isSuccess == true
    }

    fun clearCache() {
        // commit writes synchronously, blocking the calling thread, and removes every key in
        // PrefsStore.prefs.
        PrefsStore.prefs.edit().clear().commit()
    }

    // ==================== API 请求 ====================

    suspend fun loadSkus(page: String? = null, force: Boolean = false): List<Sku>? =
        PayCore.getSkuList(page, force)

    suspend fun fetchSkuConfig(): PkgConfig? {
        val url = PayApi.baseUrl + "/api/v1/sku/config"
        // A GET with no body whose result is delivered through ResultResponseCallback.
        return suspendCancellableCoroutine { continuation ->
            val request = Request.Builder().url(url).get().build()
            PayApi.client.newCall(request).enqueue(ResultResponseCallback(continuation))
        }
    }

    /**
     * A null payChannel is passed to PayApi.subscribeInfo unchanged.
     */
    suspend fun queryPayResult(payChannel: Int? = null): SubscribeInfo? =
        PayApi.subscribeInfo(payChannel)

    suspend fun fetchUserInfo(): User? = PayCore.fetchUserInfo()

    suspend fun fetchSubscribeRecords(): List<SubscribeRecord>? {
        val url = PayApi.baseUrl + "/api/v1/user/subscribe/record"
        return suspendCancellableCoroutine { continuation ->
            val request = Request.Builder().url(url).get().build()
            // Same suspend-and-enqueue pattern, but the response goes through
            // ItemListResponseCallback to give a list.
            PayApi.client.newCall(request).enqueue(ItemListResponseCallback(continuation))
        }
    }

    suspend fun refundOrder(payOrderId: String, channel: Int): BaseResponse? {
        val url = PayApi.baseUrl + "/api/v1/refund/refundAndFeedback"
        // Only payOrderId and channel vary. The reason, refundOptions 2 and unsign true are fixed,
        // and the other fields are sent as empty strings.
        val params = mapOf(
            "payOrderId" to payOrderId,
            "channel" to channel,
            "reason" to "用户主动退款",
            "refundOptions" to 2,
            "unsign" to true,
            "thirdAppId" to "",
            "complainEventId" to "",
            "feedbackCode" to "",
            "feedbackContent" to "",
            "source" to ""
        )
        return suspendCancellableCoroutine { continuation ->
            val request = Request.Builder().url(url).post(params.toJsonBody()).build()
            PayApi.client.newCall(request).enqueue(ApiResponseCallback(continuation))
        }
    }

    /**
     * 打开订阅页面
     * @param productId 产品 ID，可选
     */
    fun startSubscribe(activity: Activity, productId: String? = null) {
        SkuHelper.startIapActivity(activity, productId)
    }

    // ==================== 支付 ====================

    /**
     * 发起支付
     * @param sku 商品信息
     * @param customData 自定义参数
     * @param onSuccess 支付成功回调，为 null 时显示默认 Toast
     * @param onFailure 支付失败回调，为 null 时显示默认 Dialog
     */
    fun pay(
        activity: Activity,
        sku: Sku,
        customData: Map<Any, Any>? = null,
        onSuccess: ((Sku) -> Unit)? = null,
        onFailure: ((Sku, Int, String) -> Unit)? = null,
    ) {
        AppLog.log("pay $sku")
        // Channel 5 is the Huawei route, the same number isChannelInstalled maps to the Huawei ID
        // package. A blank thirdSkuId fails at once with code -1, before any loading is shown.
        if (sku.payChannel == 5) {
            val productId = sku.thirdSkuId.orEmpty()
            if (productId.isBlank()) {
                val errorMsg = activity.getString(R.string.pay_sdk_failed_to_pay)
                onPayFailed(activity, sku, errorMsg, -1, onFailure)
            } else {
                // skuType 1 为非消耗型，3 为消耗型，其余按订阅处理
                val priceType = when (sku.skuType) {
                    // For example, skuType 1 gives IN_APP_NONCONSUMABLE and skuType 3 gives
                    // IN_APP_CONSUMABLE. A skuType of 2, or any other value, falls through to
                    // IN_APP_SUBSCRIPTION.
                    1 -> IapClient.PriceType.IN_APP_NONCONSUMABLE
                    3 -> IapClient.PriceType.IN_APP_CONSUMABLE
                    else -> IapClient.PriceType.IN_APP_SUBSCRIPTION
                }
                // The payFail lambda passed here is never null, so onPayFailed always calls it.
                // The default dialog for a null onFailure therefore has to live inside the lambda
                // itself.
                payByHuawei(
                    activity,
                    productId,
                    priceType,
                    paySuccess = {
                        if (onSuccess != null) onSuccess(sku) else onPaySuccess()
                    },
                    payFail = { _, ret, msg ->
                        if (onFailure != null) onFailure(sku, ret, msg)
                        else AlertDialogBuilder(activity).setMessage(msg)
                            .setPositiveButton(activity.getString(R.string.ok), null)
                            .show()
                    }
                )
            }
        } else {
            // Every non-Huawei channel goes through launchPay, which first asks the server for an
            // order.
            launchPay(activity, sku, customData, onSuccess, onFailure)
        }
    }

    // ==================== 工具方法 ====================

    /**
     * 检查支付渠道是否已安装
     */
    fun isChannelInstalled(payChannel: Int): Boolean {
        // Unknown channels map to an empty package name and so report not installed.
        val packageName = when (payChannel) {
            0 -> "com.tencent.mm"
            1 -> "com.eg.android.AlipayGphone"
            5 -> "com.huawei.hwid"
            else -> ""
        }
        if (packageName.isEmpty()) return false
        // getPackageInfo throws NameNotFoundException for a missing package, which becomes null
        // and a false result.
        val pi = try {
            context.packageManager.getPackageInfo(
                packageName,
                PackageManager.GET_META_DATA
            )
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            null
        }
        return pi != null
    }

    fun isLoggedIn(): Boolean {
        // A null user makes the expression null, and isNullOrBlank then counts that as not logged
        // in.
        return !PayCore.userInfoFlow.value?.paymentThirdPlatformUserId.isNullOrBlank()
    }

    /**
     * Unknown channels return an empty name, which then appears blank in launchPay's not-installed
     * message.
     */
    fun getPayChannelName(payChannel: Int): String {
        return when (payChannel) {
            0 -> context.getString(R.string.pay_sdk_wx_app)
            1 -> context.getString(R.string.pay_sdk_alipay_app)
            5 -> context.getString(R.string.pay_sdk_huawei_pay)
            else -> ""
        }
    }

    /**
     * 打开支付宝APP (appId=20000024)
     */
    fun openAlipayApp() {
        // runCatching swallows the failure from startActivity when nothing can handle the alipays
        // scheme. FLAG_ACTIVITY_NEW_TASK is needed because context is the application context.
        runCatching {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("alipays://platformapi/startapp?appId=20000024")
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    suspend fun isSubscribed(): Boolean {
        // Makes a network request. A null result or any renewalStatus other than 1 counts as not
        // subscribed.
        return queryPayResult()?.renewalStatus == 1
    }

    // 无用户信息时以本地缓存的会员状态为准
    fun isVip(): Boolean {
        return PayCore.userInfoFlow.value?.isVip ?: PrefsStore.isVip
    }

    /**
     * 打开订阅信息页面
     * @param payChannels 可选支付渠道
     */
    fun startSubInfoActivity(context: Context, payChannels: IntArray) {
        val intent = Intent(context, SubInfoActivity::class.java)
        // The channel array travels under the extra key "channels".
        intent.putExtra("channels", payChannels)
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    // ==================== 视图与支付 ====================
    fun <T> onPayFailed(
        activity: Activity,
        item: T,
        info: String,
        code: Int,
        callback: ((T, Int, String) -> Unit)?
    ) {
        // Generic in T so the Sku path in launchPay and the productId String path in payByHuawei
        // share it. Loading is always hidden before the callback or the default dialog runs.
        AppLog.log("pay onPayFailed $code $info")
        hideLoading(activity)
        if (callback != null) {
            callback(item, code, info)
        } else {
            AlertDialogBuilder(activity).setMessage(info).setPositiveButton(activity.getString(R.string.ok), null).show()
        }
    }

    fun payByHuawei(
        activity: Activity,
        productId: String,
        priceType: Int,
        paySuccess: ((String) -> Unit)?,
        payFail: ((String, Int, String) -> Unit)?
    ) {
        // Loading is shown before the environment check, and the result lambda hides it first
        // thing on both success and failure.
        showLoading(activity)

        // HuaweiPurchaseRequest bundles the product, the price type, the result handler and the
        // activity for the isEnvReady2 overload.
        SkuHelper.isEnvReady2(HuaweiPurchaseRequest(productId, priceType, { result ->
            hideLoading(activity)
            if (result.isSuccess) {
                EventReporter.report("pay_suc")
                // Optimistic update made before the server confirms. If no user is loaded, the
                // value stays null.
                PayCore.userInfoFlow.value = PayCore.userInfoFlow.value?.copy(vip = 1)
                // The refresh is launched and not awaited, so paySuccess runs before fresh user
                // info arrives, unlike launchPay, which waits for it.
                PayCore.getLifecycleScope(activity).launch(Dispatchers.IO) { fetchUserInfo() }
                if (paySuccess != null) paySuccess(productId) else onPaySuccess()
            } else {
                val e = result.exceptionOrNull()
                AppLog.log("payByHuawei payFail $e")
                // Failures that are not IapApiException become code -1 with the generic message.
                // Otherwise the status code is kept and only the message and event name are chosen
                // per code.
                val failure = when (e) {
                    !is IapApiException -> -1 to context.getString(R.string.pay_sdk_failed_to_pay)
                    else -> {
                        val errorCode: Int = e.statusCode
                        val errorMsg = when (errorCode) {
                            // The code maps 60000 to the user-cancel message.
                            60000 -> {
                                EventReporter.report("pay_hw_cancel")
                                context.getString(R.string.pay_sdk_failed_to_pay_user_cancel)
                            }
                            60051 -> {
                                EventReporter.report("pay_hw_fail_$errorCode")
                                // For 60051 the message depends on priceType, with one text for
                                // subscriptions and another for in-app products.
                                if (priceType == IapClient.PriceType.IN_APP_SUBSCRIPTION)
                                    context.getString(R.string.pay_sdk_huawei_owned_sub)
                                else context.getString(R.string.pay_sdk_huawei_owned)
                            }
                            60050 -> {
                                EventReporter.report("pay_hw_fail_$errorCode")
                                context.getString(R.string.pay_sdk_huawei_not_login)
                            }
                            else -> {
                                EventReporter.report("pay_hw_fail_$errorCode")
                                context.getString(R.string.pay_sdk_failed_to_pay)
                            }
                        }
                        errorCode to errorMsg
                    }
                }
                // failure.first is the error code and failure.second is the message.
                onPayFailed(activity, productId, failure.second, failure.first, payFail)
            }
        }, activity))
    }

    private fun launchPay(
        activity: Activity,
        sku: Sku,
        customData: Map<Any, Any>?,
        paySuccess: ((Sku) -> Unit)?,
        payFail: ((Sku, Int, String) -> Unit)?
    ) {
        // Runs on the activity's lifecycle scope. invokeOnCompletion hides loading when the job
        // ends with a cause, such as cancellation or an exception; normal endings hide it inside
        // each branch.
        PayCore.getLifecycleScope(activity).launch {
            showLoading(activity)

            // A null order from PayApi.pay fails with code -3 before callPay is tried.
            val payOrder = PayApi.pay(sku.skuId, customData)
            if (payOrder == null) {
                val errorMsg = activity.getString(R.string.pay_sdk_failed_to_pay_no_order)
                onPayFailed(activity, sku, errorMsg, -3, payFail)
                return@launch
            }

            val startPayResp = PayCore.callPay(activity, payOrder, sku.payChannel)
            when (startPayResp) {
                // Loading is hidden first, then the coroutine waits for fetchUserInfo on IO, so
                // the success callback sees refreshed user info.
                0 -> {
                    EventReporter.report("pay_suc")
                    PayCore.userInfoFlow.value = PayCore.userInfoFlow.value?.copy(vip = 1)
                    hideLoading(activity)
                    withContext(Dispatchers.IO) {
                        fetchUserInfo()
                    }
                    if (paySuccess != null) paySuccess(sku)
                    else onPaySuccess()
                }
                // Handled like code 0, but it also reports pay_sign_suc and its default toast is
                // the sign-success message.
                1 -> {// 签约成功同为支付成功
                    EventReporter.report("pay_suc")
                    EventReporter.report("pay_sign_suc")
                    PayCore.userInfoFlow.value = PayCore.userInfoFlow.value?.copy(vip = 1)
                    hideLoading(activity)
                    withContext(Dispatchers.IO) {
                        fetchUserInfo()
                    }
                    if (paySuccess != null) paySuccess(sku)
                    else onSignSuccess()
                }
                -2 -> {// 用户取消
                    val errorMsg = context.getString(R.string.pay_sdk_failed_to_pay_user_cancel)
                    onPayFailed(activity, sku, errorMsg, startPayResp, payFail)
                }
                -4 -> {// 签约失败
                    val errorMsg = context.getString(R.string.pay_sdk_failed_to_sign)
                    onPayFailed(activity, sku, errorMsg, startPayResp, payFail)
                }
                -10 -> {// 未安装
                    // For example, callPay returning -10 for channel 1 gives the not-installed
                    // message filled with the Alipay app name from getPayChannelName.
                    val errorMsg = context.getString(
                        R.string.pay_sdk_failed_not_install,
                        getPayChannelName(sku.payChannel)
                    )
                    onPayFailed(activity, sku, errorMsg, startPayResp, payFail)
                }
                else -> {
                    // Any other code reaches the failure callback unchanged, next to the generic
                    // message.
                    val errorMsg = context.getString(R.string.pay_sdk_failed_to_pay)
                    onPayFailed(activity, sku, errorMsg, startPayResp, payFail)
                }
            }
        }.invokeOnCompletion { cause -> if (cause != null) hideLoading(activity) }
    }

    fun showLoading(activity: Activity) {
        // A uiBridge showLoading hook takes precedence over the built-in dialog.
        if (payConfig.uiBridge?.showLoading != null) {
            payConfig.uiBridge?.showLoading?.invoke(activity)
        } else {
            if (loadingDialog == null) {
                loadingDialog = LoadingDialog(activity)
            }
            // The isShowing check stops a second show when showLoading is called twice without
            // hideLoading in between.
            if (loadingDialog?.isShowing == false) {
                loadingDialog?.show()
            }
        }
    }

    fun hideLoading(activity: Activity) {
        if (payConfig.uiBridge?.hideLoading != null) {
            payConfig.uiBridge?.hideLoading?.invoke(activity)
        } else {
            // Dismissing and clearing the reference lets the next show create a dialog for the
            // current activity.
            loadingDialog?.dismiss()
            loadingDialog = null
        }
    }

    fun onPaySuccess() {
        ToastUtil.showResource(R.string.pay_sdk_pay_success)
    }

    fun onSignSuccess() {
        ToastUtil.showResource(R.string.pay_sdk_sign_success)
    }

    /**
     * Supplies the anti-fraud app key in init from PayCore.getToken().
     */
    fun getAppKeyInternal(): String = PayCore.getToken()
}
