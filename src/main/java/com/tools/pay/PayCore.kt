/*
 * Starts payments and tracks their results, and loads SKU lists, user info, version name and
 * device token from the PayApi backend. A call to callPay picks a channel, replaces the shared
 * payResultFlow, starts the payment, then suspends until some code emits an Int result into that
 * flow. checkSignStatus is one such emitter: it polls the subscription status after a sign page
 * returns. Object-level fields hold the SDK client, registered lifecycle callbacks and the latest
 * user, so calls from any activity share this state.
 */
package com.tools.pay

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.bridge.AppInfo
import app.bridge.AppLog
import app.model.PayOrder
import app.model.Sku
import app.model.User
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import device.DeviceInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import okhttp3.Request
import token.TokenProvider

internal object PayCore {
    // Fallback scope for activities without a lifecycle scope
    val scope: CoroutineScope = MainScope()
    /**
     * Created on the first channel-0 payment with that order's appId and reused by later calls.
     */
    var wxApi: IWXAPI? = null
    /**
     * Set fresh by each callPay that starts a payment and cleared once a result is collected, so
     * an emit with no payment pending is dropped.
     */
    var payResultFlow: MutableSharedFlow<Int>? = null
    /**
     * Replaced by every fetchUserInfo call; a failed fetch sets it to null.
     */
    val userInfoFlow = MutableStateFlow<User?>(null)
    /**
     * Registered only for non-Fragment activities on the cyclic path; released by
     * clearLifecycleCallbacks or the next cyclic callPay.
     */
    var lifecycleCallbacks: PayLifecycleCallbacks? = null

    suspend fun checkSignStatus() {
        var signResult = false
        AppLog.log("next resume happen, start check subscribe info")
        // Four checks, each one second after the last, so a renewal status set by the server
        // within about four seconds plus request time is seen.
        for (i in 0..3) {
            delay(1000)
            AppLog.log("loop check subscribe info, retry count $i")
            val loopCheckSign = PayApi.subscribeInfo(1)
            // Only renewalStatus 1 counts as signed; a null response or any other value moves on
            // to the next try.
            if (loopCheckSign?.renewalStatus != 1) {
                continue
            }
            AppLog.log("loop check subscribe info, sign success")
            signResult = true
            break
        }
        AppLog.log("loop finish, signResult is $signResult")
        // Emits 1 on success or -4 after all four tries fail; this is the value callPay returns.
        payResultFlow?.tryEmit(if (signResult) 1 else -4)
    }

    /**
     * Unregistering before nulling the field keeps a stale callback from firing on later activity
     * events.
     */
    fun clearLifecycleCallbacks(activity: Activity) {
        lifecycleCallbacks?.let {
            (activity.applicationContext as Application).unregisterActivityLifecycleCallbacks(it)
        }
        lifecycleCallbacks = null
    }

    suspend fun callPay(activity: Activity, payReq: PayOrder, payChannel: Int): Int {
        AppLog.log("callPay payChannel $payChannel")
        when (payChannel) {
            0 -> {
                if (wxApi == null) {
                    wxApi = WXAPIFactory.createWXAPI(PaySdk.context, payReq.appId, false).apply {
                        registerApp(payReq.appId)
                    }
                }
                // Returns -10 before any flow is made, so nothing waits on a payment that cannot
                // start.
                if (wxApi?.isWXAppInstalled != true) {
                    return -10
                }
                AppLog.log("callPay payByWx")
                // With replay 1 and DROP_OLDEST, tryEmit cannot fail and a result emitted before
                // the collector below subscribes is still delivered.
                payResultFlow = MutableSharedFlow(replay = 1, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
                val wxReq = PayReq().apply {
                    this.appId = payReq.appId
                    this.partnerId = payReq.partnerId
                    this.prepayId = payReq.prepayId
                    this.packageValue = payReq.packageValue
                    this.nonceStr = payReq.nonceStr
                    this.timeStamp = payReq.timeStamp
                    this.sign = payReq.sign
                }
                wxApi?.sendReq(wxReq)
            }

            1 -> {
                if (payReq.isAliPay) {
                    // alipay cycle pay
                    if (!PaySdk.isChannelInstalled(1)) {
                        return -10
                    }
                    var aliUrl = payReq.aliPayParams

                    // Unregister any prior lifecycle callback.
                    lifecycleCallbacks?.let {
                        (activity.applicationContext as Application).unregisterActivityLifecycleCallbacks(it)
                    }
                    lifecycleCallbacks = null
                    payResultFlow = MutableSharedFlow(
                        replay = 1, extraBufferCapacity = 1,
                        onBufferOverflow = BufferOverflow.DROP_OLDEST
                    )
                    // FragmentActivity gets a coroutine tied to its lifecycle; other activities
                    // are tracked through application-level lifecycle callbacks instead.
                    if (activity is FragmentActivity) {
                        // Handled through the activity's lifecycle scope.
                        activity.lifecycleScope.launch { openAliCyclePaySignPage(activity) }
                    } else {
                        // Fallback for non-Fragment activities.
                        lifecycleCallbacks = PayLifecycleCallbacks(activity).apply {
                            (activity.applicationContext as Application).registerActivityLifecycleCallbacks(this)
                        }
                    }
                    // Bare sign parameters are wrapped in a startapp URL with the parameters
                    // URI-encoded; for example "a=1&b=2" is appended as "a%3D1%26b%3D2". Values
                    // that already start with the prefix are used as given.
                    if (!aliUrl.startsWith("alipays://platformapi/startapp")) {
                        aliUrl = "alipays://platformapi/startapp?appId=60000157&appClearTop=false&startMultApp=YES&sign_params=" + Uri.encode(aliUrl)
                    }
                    AppLog.log("open alipay sign page\n$aliUrl")
                    try {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(aliUrl)).apply {
                            // The launch goes through PaySdk.context, not the activity, and
                            // Android needs NEW_TASK to start an activity from a non-Activity
                            // context.
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                        PaySdk.context.startActivity(intent)
                    } catch (e: Exception) {
                        // Emitting -1 on launch failure ends the wait below instead of leaving
                        // callPay suspended.
                        payResultFlow?.tryEmit(-1)
                    }
                } else {
                    // alipay single pay
                    val aliOrderStr = payReq.aliPayParams
                    AppLog.log("callPay payByAli")
                    payResultFlow = MutableSharedFlow(replay = 1, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
                    // Runs in the activity scope or the fallback scope, depending on the activity
                    // type.
                    getLifecycleScope(activity).launch {
                        payByAli(activity, aliOrderStr)
                    }
                }
            }

            else -> {
                AppLog.log("callPay payChannel not found")
                return -1
            }
        }
        AppLog.log("callPay payResultFlow $payResultFlow")
        // Remains -1 if the collecting coroutine is cancelled before any value arrives, such as
        // when the activity's lifecycle scope ends.
        var ret = -1
        if (payResultFlow != null) {
            AppLog.log("callPay waiting")
            getLifecycleScope(activity).launch {
                // Collection suspends callPay through join until the first result, then cancels
                // itself because a shared flow never completes.
                payResultFlow?.collectLatest {
                    AppLog.log("callPay payResult collect $it")
                    ret = it
                    // Clearing the field makes later emits go nowhere until the next callPay makes
                    // a new flow.
                    payResultFlow = null
                    this.cancel()
                }
            }.join()
        } else {
            AppLog.log("callPay return payResult")
        }
        return ret
    }

    suspend fun getSkuList(page: String? = null, checkHuaweiSkuStatus: Boolean = false): List<Sku>? {
        val url = "${PayApi.baseUrl}/api/v1/sku/skuAll" +
                (if (page != null) "?page=$page" else "")
        // Bridges the OkHttp enqueue callback into this coroutine; the callback resumes it with
        // the parsed list or null.
        val resSkus = suspendCancellableCoroutine<List<Sku>?> { cont ->
            val req = Request.Builder().url(url).get().build()
            PayApi.client.newCall(req).enqueue(ListResponseCallback(cont))
        }
        if (!checkHuaweiSkuStatus) {
            return resSkus
        }
        // Only SKUs with payChannel 5 get prices filled; a null list becomes empty and is returned
        // as is.
        val huaweiSkuList = resSkus?.filter { it.payChannel == 5 }
            ?: emptyList()
        if (huaweiSkuList.isEmpty()) {
            return resSkus
        }
        // Each call passes one skuType's third-party ids, with types 2, 1 and 3 sent as 2, 1 and
        // 0; a missing thirdSkuId is sent as an empty string.
        SkuHelper.fillProductPrices(
            huaweiSkuList, 2,
            huaweiSkuList.filter { it.skuType == 2 }.map { it.thirdSkuId ?: "" }
        )
        SkuHelper.fillProductPrices(
            huaweiSkuList, 1,
            huaweiSkuList.filter { it.skuType == 1 }.map { it.thirdSkuId ?: "" }
        )
        SkuHelper.fillProductPrices(
            huaweiSkuList, 0,
            huaweiSkuList.filter { it.skuType == 3 }.map { it.thirdSkuId ?: "" }
        )
        return resSkus
    }

    suspend fun fetchUserInfo(): User? {
        val url = "${PayApi.baseUrl}/api/v1/user/info"
        val resInfo = suspendCancellableCoroutine<User?> { cont ->
            val req = Request.Builder().url(url).get().build()
            PayApi.client.newCall(req).enqueue(PayOrderResponseCallback(cont))
        }
        // PrefsStore.isVip tracks the latest fetch, so a failed request resets it to false.
        if (resInfo != null) {
            userInfoFlow.value = resInfo
            PrefsStore.isVip = resInfo.isVip
        } else {
            userInfoFlow.value = null
            PrefsStore.isVip = false
        }
        return resInfo
    }

    fun getAppVersionName(): String {
        val configured = PaySdk.payConfig.appVersionName
        // A non-blank configured name wins; otherwise the installed package's version name is
        // used.
        if (!configured.isNullOrBlank()) return configured
        return AppInfo.getAppVersionName(PaySdk.context)
    }

    fun getToken(): String {
        // 1. Previously resolved token (already persisted)
        val cached = PrefsStore.deviceToken
        // Order is stored token, then config token, then TokenProvider; the first non-blank value
        // is used and persisted.
        if (!cached.isNullOrBlank()) {
            return cached
        }
        // 2. Caller-supplied token via PayConfig
        val fromConfig = PaySdk.payConfig.deviceToken
        if (!fromConfig.isNullOrBlank()) {
            PrefsStore.deviceToken = fromConfig
            return fromConfig
        }
        // 3. Fall back to TokenProvider
        val value = try {
            TokenProvider.getToken(PaySdk.context)
        } catch (ex: Throwable) {
            // If TokenProvider throws, the token becomes the md5 of the device id joined with the
            // package name.
            Log.e("PaySdk", "baseLibrary getTK error $ex")
            val deviceId = DeviceInfo.deviceId(PaySdk.context)
            AppInfo.md5("$deviceId${PaySdk.context.packageName}")
        }
        PrefsStore.deviceToken = value
        // A null token is stored as is and returned as an empty string, so the next call tries
        // again.
        return value ?: ""
    }

    /** Returns the activity's lifecycle scope, or this object's own scope for non-Fragment activities. */
    fun getLifecycleScope(activity: Activity): CoroutineScope {
        return if (activity is FragmentActivity) activity.lifecycleScope else scope
    }
}
