/*
 * Wraps HMS in-app purchase and account sign-in in one singleton. It checks IAP environment
 * readiness and caches it, queries product prices and owned purchases, verifies purchase data
 * through PayApi, and consumes eligible purchases. awaitTask and checkEnvReady turn HMS Task
 * callbacks into suspend calls, so every query first awaits readiness. Purchase and sign-in pages
 * report back through onActivityResult, keyed by the two request codes, which answers the callback
 * held in pendingPayCallback or pendingLoginCallback and then clears it. Each field holds one
 * callback, so starting a second flow before the first returns replaces the earlier callback.
 */
package com.tools.pay

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.huawei.hmf.tasks.Task
import com.huawei.hms.common.ApiException
import com.huawei.hms.iap.Iap
import com.huawei.hms.iap.IapApiException
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq
import com.huawei.hms.iap.entity.InAppPurchaseData
import com.huawei.hms.iap.entity.OwnedPurchasesReq
import com.huawei.hms.iap.entity.ProductInfo
import com.huawei.hms.iap.entity.ProductInfoReq
import com.huawei.hms.iap.entity.StartIapActivityReq
import com.huawei.hms.iap.entity.StartIapActivityResult
import com.huawei.hms.support.account.AccountAuthManager
import com.huawei.hms.support.account.request.AccountAuthParams
import com.huawei.hms.support.account.request.AccountAuthParamsHelper
import com.huawei.hms.support.account.result.AuthAccount
import com.huawei.hms.support.account.service.AccountAuthService
import com.huawei.hms.support.api.client.Status
import com.tools.pay.R
import app.bridge.ActivityLauncher
import app.bridge.AppLog
import app.bridge.EventReporter
import app.bridge.LoginCallback
import app.model.Sku
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

object SkuHelper {

    /**
     * Request code under which onActivityResult parses the returned intent as an IAP purchase
     * result.
     */
    private const val HUAWEI_PAY_ACTIVITY = 61001

    /**
     * Request code for the account sign-in page; onSilentSignInFailure launches with it and
     * onActivityResult routes it to the login branch.
     */
    private const val HUAWEI_LOGIN_ACTIVITY = 61002

    /**
     * Set once isEnvReady reports return code 0, so later checks answer at once without calling
     * HMS; a failed task resets it to false.
     */
    private var envReady = false

    /**
     * Held while the sign-in page is open; each login outcome in onActivityResult calls it once
     * and then clears it.
     */
    var pendingLoginCallback: LoginCallback? = null

    /**
     * This file only ever sets it to null, so it is assigned from outside before a purchase; each
     * purchase result branch reports to it and then nulls it.
     */
    var pendingPayCallback: PayCallback? = null

    // 1、判断环境是否ready
    fun isEnvReady2(callback: (Result<Boolean>) -> Unit) {
        // Short-circuits after readiness is confirmed, so only checks made before the first
        // success cost an HMS round trip.
        if (envReady) {
            callback(Result.success(true))
            return
        }
        Iap.getIapClient(PaySdk.context)
            .isEnvReady()
            .addOnSuccessListener { result ->
                val data = when (result.returnCode) {
                    0 -> {
                        envReady = true
                        Result.success(envReady)
                    }

                    else -> {
                        Result.failure(IapApiException(Status(result.returnCode, result.errMsg)))
                    }
                }
                AppLog.log("HWIap isEnvReady finish, isSupport=$envReady")
                callback(data)
            }.addOnFailureListener { e ->
                AppLog.log("HWIap isEnvReady fail, $e")
                // A failed task also clears the cache, so the next call asks HMS again.
                envReady = false
                callback(Result.failure(e))
            }
    }

    /**
     * Collapses the Result to a Boolean, so any failure, including a nonzero return code, reads as
     * false and the callers return empty lists instead of throwing.
     */
    private suspend fun checkEnvReady() = suspendCancellableCoroutine<Boolean> { cont ->
        isEnvReady2 {
            // The isActive check avoids resuming a coroutine that was cancelled while HMS was
            // still working.
            if (cont.isActive) {
                cont.resume(it.isSuccess)
            }
        }
    }

    // Suspends until the HMS task finishes and wraps its outcome in a Result
    suspend fun <TResult> awaitTask(task: Task<TResult>): Result<TResult> =
        suspendCancellableCoroutine { cont ->
            task.addOnSuccessListener {
                // Both listeners check isActive, so a cancelled caller is left alone; the task's
                // exception comes back as a failed Result rather than being thrown.
                if (cont.isActive) {
                    cont.resume(Result.success(it))
                }
            }.addOnFailureListener {
                if (cont.isActive) {
                    cont.resume(Result.failure(it))
                }
            }
        }

    /**
     * Matches each returned ProductInfo to the Sku whose thirdSkuId equals its productId and
     * stores it in thirdSku. Infos with no matching Sku are dropped, and Skus with no returned
     * info keep their old value. For example, ids [a, b] where HMS returns only a fill only a's
     * Sku.
     */
    suspend fun fillProductPrices(
        items: List<Sku>,
        priceType: Int,
        productIds: List<String>,
    ) {
        // An empty id list returns before any readiness check or HMS request.
        if (productIds.isEmpty()) return
        val infos = queryProductInfos(priceType, productIds)
        infos.forEach {
            // find takes the first match, so if two Skus share a thirdSkuId only the first is
            // filled.
            val sku = items.find { i -> i.thirdSkuId == it.productId }
            sku?.thirdSku = it
        }
    }

    // 3、消耗型商品查询确认
    private suspend fun queryOwnedPurchases(priceType: Int): List<String> {
        // Collects the item ids of verified owned purchases. It returns an empty list when the
        // environment is not ready or the query fails, and for priceType 0 it also consumes each
        // verified purchase whose kind and purchaseState are 0.
        val list = ArrayList<String>()
        if (!checkEnvReady()) return emptyList()
        val req = OwnedPurchasesReq().apply {
            this.priceType = priceType
        }
        val result = awaitTask(Iap.getIapClient(PaySdk.context).obtainOwnedPurchases(req))
        // A failed query returns the still-empty list after logging its exception.
        if (result.isFailure) {
            AppLog.log("HwIap queryOwnedSubscriptions fail, ${result.exceptionOrNull()}")
            return list
        }
        val r = result.getOrNull()
        var inAppPurchaseDataList = r?.inAppPurchaseDataList ?: emptyList()
        AppLog.log("HwIap obtainOwnedPurchases result:\ninAppPurchaseDataList:\n$inAppPurchaseDataList")

        var inAppSignatureList = r?.inAppSignature ?: emptyList()
        AppLog.log("signatureList:\n$inAppSignatureList")

        val placedInappPurchaseDataList = r?.placedInappPurchaseDataList ?: emptyList()
        AppLog.log("placedPurchaseDataList:\n$placedInappPurchaseDataList")

        val placedInappSignatureList = r?.placedInappSignatureList ?: emptyList()
        AppLog.log("placedSignatureList:\n$placedInappSignatureList")
        val itemList = r?.itemList ?: emptyList()
        // 优先使用应用内文案获取商品权益
        if (placedInappPurchaseDataList.isNotEmpty()) {
            // The placed lists replace the plain lists as a pair, so data and signature indexes
            // stay aligned.
            inAppPurchaseDataList = placedInappPurchaseDataList
            inAppSignatureList = placedInappSignatureList
        }
        // A failure while verifying or consuming keeps the products collected so far
        runCatching {
            // Entries are paired by index across the data, signature and item lists. A missing
            // signature becomes an empty string, which verifyPurchaseData rejects, and a missing
            // item id is simply not added. For example, three data entries with two signatures can
            // verify only the first two.
            inAppPurchaseDataList.forEachIndexed { i, q ->
                val signature = inAppSignatureList.getOrNull(i) ?: ""
                if (verifyPurchaseData(q, signature)) {
                    itemList.getOrNull(i)?.let {
                        list.add(it)
                    }
                    // Only priceType 0 purchases are consumed, and only when the parsed kind and
                    // purchaseState are both 0; parse errors are swallowed so one bad entry does
                    // not stop the loop.
                    if (priceType == 0) {
                        try {
                            val data = InAppPurchaseData(q)
                            if (data.kind == 0 && data.purchaseState == 0) {
                                consumePurchase(data.purchaseToken)
                            }
                        } catch (e: Exception) {
                        }
                    }
                }
            }
        }
        return list
    }

    /**
     * Calls the server verifier only when both data and signature are non-empty; otherwise the
     * purchase counts as unverified without a request.
     */
    private suspend fun verifyPurchaseData(data: String, signData: String): Boolean {
        return when {
            data.isNotEmpty() && signData.isNotEmpty() -> {
                PayApi.verifyHuawei(data, signData)
            }

            else -> false
        }
    }

    /**
     * Returns an empty list when the environment is not ready or the query fails; failures are
     * only logged, never thrown.
     */
    private suspend fun queryProductInfos(priceType: Int, productIds: List<String>): List<ProductInfo> {
        if (!checkEnvReady()) return emptyList()
        val req = ProductInfoReq().apply {
            this.priceType = priceType
            this.productIds = productIds
        }
        val result = awaitTask(Iap.getIapClient(PaySdk.context).obtainProductInfo(req))
        if (result.isFailure) {
            AppLog.log("HwIap querySubProducts fail, ${result.exceptionOrNull()}")
        }
        return result.getOrNull()?.productInfoList ?: emptyList()
    }

    /**
     * Starts a silent HMS sign-in that asks for an authorization code. On success the code goes to
     * AlipayLoginHelper.requestLogin; an ApiException falls back to the interactive sign-in page.
     */
    fun silentSignIn(
        activity: Activity,
        callback: LoginCallback?,
    ) {
        // onStart fires before any HMS call, so the callback sees a start even when sign-in then
        // fails.
        callback?.onStart()
        val params = AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM).setAuthorizationCode().createParams()
        val service = AccountAuthManager.getService(activity, params)
        val task = service.silentSignIn()
        task.addOnSuccessListener { authAccount ->
            onSilentSignInSuccess(activity, callback, authAccount)
        }
        task.addOnFailureListener { e ->
            onSilentSignInFailure(callback, service, activity, e)
        }
    }

    private fun onSilentSignInSuccess(
        activity: Activity,
        callback: LoginCallback?,
        authAccount: AuthAccount,
    ) {
        AppLog.log("huawei silentSignIn success")
        // 主帐号登录成功
        val scope = if (activity is FragmentActivity) activity.lifecycleScope else MainScope()
        scope.launch {
            AlipayLoginHelper.requestLogin(
                5,
                authAccount.authorizationCode,
                callback,
            )
        }
    }

    private fun onSilentSignInFailure(
        callback: LoginCallback?,
        service: AccountAuthService,
        activity: Activity,
        e: Exception,
    ) {
        // Only an ApiException leads to the interactive sign-in page.
        if (e is ApiException) {
            AppLog.log("huawei silentSignIn fail ($e) , start huawei activity")

            // Stored before launching so that onActivityResult can report the page's outcome to
            // it.
            pendingLoginCallback = callback

            // 主帐号未登录，需要唤起浪登录页面
            val intent = service.signInIntent
            // The ActivityLauncher result lambda routes back into onActivityResult with the login
            // request code. When the launcher reports it could not launch, startActivityForResult
            // is used instead, and the outcome then arrives at the host activity's
            // onActivityResult under HUAWEI_LOGIN_ACTIVITY.
            val success = ActivityLauncher.launch(activity, intent, null) {
                onActivityResult(HUAWEI_LOGIN_ACTIVITY, it.resultCode, it.data)
            }
            if (!success) {
                activity.startActivityForResult(
                    intent,
                    HUAWEI_LOGIN_ACTIVITY
                )
            }
        }
    }

    // Opens the HMS IAP page, for the given subscription product if one is passed
    fun startIapActivity(
        activity: Activity,
        subscribeProductId: String?,
    ) {
        // A null or blank product id requests type 2 and any other id requests type 3 with that
        // id; the page opens only when the task succeeds, and a failed task has no listener.
        val client = Iap.getIapClient(PaySdk.context)
        val req = StartIapActivityReq().apply {
            type = when {
                subscribeProductId.isNullOrBlank() -> 2
                else -> 3
            }
            this.subscribeProductId = subscribeProductId
        }
        client.startIapActivity(req).addOnSuccessListener {
            launchIapActivity(activity, it)
        }
    }

    fun launchIapActivity(
        activity: Activity,
        result: StartIapActivityResult?,
    ) {
        // A null result opens nothing.
        result?.startActivity(activity)
    }

    /**
     * Activity.RESULT_OK -1
     * Activity.RESULT_CANCELED 0
     */
    fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        intent: Intent?,
    ) {
        // A null intent ends handling for both request codes, so neither pending callback is
        // called or cleared.
        intent ?: return
        when (requestCode) {
            HUAWEI_PAY_ACTIVITY -> {
                // returnCode picks the branch. 0 verifies and consumes; -1 and 1 may recover a
                // purchase through the owned-purchase query; 60051 reports an already owned
                // product; any other code fails with the HMS code and message.
                val result = Iap.getIapClient(PaySdk.context).parsePurchaseResultInfoFromIntent(intent)
                AppLog.log("HWIap purchaseResult returnCode=${result.returnCode}")
                when (result.returnCode) {
                    0 -> {
                        AppLog.log("returnCode=0，支付成功")
                        val inAppPurchaseData = result.inAppPurchaseData
                        AppLog.log("HWIap purchaseResult inAppPurchaseData:\n$inAppPurchaseData")
                        val inAppPurchaseDataSignature = result.inAppDataSignature
                        AppLog.log("HWIap purchaseResult inAppPurchaseDataSignature:\n$inAppPurchaseDataSignature")
                        // Verify the purchase before reporting it and consuming it
                        MainScope().launch {
                            // Verification runs in a MainScope coroutine because
                            // PayApi.verifyHuawei suspends; empty data or an empty signature skips
                            // the request and counts as unverified.
                            val b = when {
                                inAppPurchaseData.isNotEmpty() && inAppPurchaseDataSignature.isNotEmpty() -> {
                                    PayApi.verifyHuawei(inAppPurchaseData, inAppPurchaseDataSignature)
                                }

                                else -> false
                            }
                            when {
                                b -> {
                                    EventReporter.report("pay_hw_suc")
                                    // The caller hears of success before consumption, and a
                                    // consume failure is swallowed, so it cannot change the
                                    // reported result.
                                    pendingPayCallback?.onResult(Result.success(true))
                                    try {
                                        val data = InAppPurchaseData(inAppPurchaseData)
                                        if (data.kind == 0 &&
                                            data.purchaseState == 0
                                        ) {
                                            consumePurchase(data.purchaseToken)
                                        }
                                    } catch (e: Exception) {
                                    }
                                }

                                else -> {
                                    EventReporter.report("pay_hw_fail_not_verify")
                                    val e = IapApiException(Status(-1, "purchase data not verify"))
                                    pendingPayCallback?.onResult(Result.failure(e))
                                }
                            }
                            // Cleared after either outcome inside the coroutine, so the callback
                            // stays set until verification finishes.
                            pendingPayCallback = null
                        }
                    }

                    -1, 1 -> {
                        AppLog.log("支付失败，查询消耗型商品是否需要补发货")
                        // With no pending callback this branch does nothing. For priceType 0 it
                        // queries owned purchases, which also verifies and consumes them, and any
                        // returned item id turns the failed payment into success while an empty
                        // list reports failure. Other price types fail at once with the HMS code.
                        pendingPayCallback?.let {
                            if (it.priceType == 0) {
                                MainScope().launch {
                                    val p = queryOwnedPurchases(0)
                                    when {
                                        p.isNotEmpty() -> {
                                            pendingPayCallback?.onResult(Result.success(true))
                                        }

                                        else -> {
                                            pendingPayCallback?.onResult(
                                                Result.failure(
                                                    IapApiException(
                                                        Status(-1, "already owned product, but query purchase failed")
                                                    )
                                                )
                                            )
                                        }
                                    }
                                    pendingPayCallback = null
                                }
                            } else {
                                pendingPayCallback?.onResult(Result.failure(IapApiException(Status(result.returnCode, result.errMsg))))
                                pendingPayCallback = null
                            }
                        }
                    }

                    // Reported as an already owned product. For priceType 0 or 2 a background
                    // owned-purchase query is also started and its result is only logged; the
                    // caller gets failure with status 60051 immediately.
                    60051 -> {
                        AppLog.log("已经购买了该商品，不能再次购买")
                        pendingPayCallback?.let {
                            if (it.priceType == 2 ||
                                it.priceType == 0
                            ) {
                                MainScope().launch {
                                    val priceType = pendingPayCallback?.priceType ?: 2
                                    val p = queryOwnedPurchases(priceType)
                                    AppLog.log("已经拥有的商品 $p")
                                }
                            }
                        }
                        pendingPayCallback?.onResult(
                            Result.failure(
                                IapApiException(
                                    Status(60051, "already owned product, cannot purchase")
                                )
                            )
                        )
                        pendingPayCallback = null
                    }

                    else -> {
                        pendingPayCallback?.onResult(Result.failure(IapApiException(Status(result.returnCode, result.errMsg))))
                        pendingPayCallback = null
                    }
                }
            }

            // The login branch keys on the activity resultCode, not on a return code inside the
            // intent.
            HUAWEI_LOGIN_ACTIVITY -> {
                when (resultCode) {
                    Activity.RESULT_CANCELED -> {
                        AppLog.log("huawei onActivityResult resultCode = Activity.RESULT_CANCELED")
                        // A cancelled page reports code -2 with the localized cancel message.
                        pendingLoginCallback?.onFailure(-2, "", PaySdk.context.getString(R.string.pay_sdk_login_cancel))
                        pendingLoginCallback = null
                    }

                    else -> {
                        // Activity.RESULT_OK 包含resultCode = -1的情况
                        val authAccountTask = AccountAuthManager.parseAuthResultFromIntent(intent)
                        // The returned task is read synchronously here, without a listener.
                        if (authAccountTask.isSuccessful) {
                            // 登录成功
                            val authAccount = authAccountTask.result
                            AppLog.log("huawei onActivityResult authAccount=$authAccount")
                            // 获取用户账号信息
                            MainScope().launch {
                                AlipayLoginHelper.requestLogin(
                                    5,
                                    authAccount.authorizationCode,
                                    pendingLoginCallback
                                )
                                pendingLoginCallback = null
                            }
                        } else {
                            // 登录失败
                            val e = authAccountTask.exception
                            AppLog.log("huawei onActivityResult parseAuthResult fail ($e)")
                            // A failure that is not an ApiException, or a null exception, reports
                            // code -1, and the message falls back to an empty string.
                            var code = -1
                            if (e is ApiException) {
                                code = e.statusCode
                            }
                            pendingLoginCallback?.onFailure(
                                code,
                                "",
                                e?.message ?: "",
                            )
                            pendingLoginCallback = null
                        }
                    }
                }
            }
        }
    }

    // 3.1、消耗型商品发货接口
    private suspend fun consumePurchase(purchaseToken: String) {
        // Runs on the IO dispatcher and discards both the Result of awaitTask and any exception,
        // so callers never learn whether consumption succeeded.
        try {
            withContext(Dispatchers.IO) {
                val req = ConsumeOwnedPurchaseReq().apply {
                    this.purchaseToken = purchaseToken
                }
                awaitTask(Iap.getIapClient(PaySdk.context).consumeOwnedPurchase(req))
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Acts only on an IapApiException whose status code is 60050, launching the status's
     * resolution through PaySdk.context. It tries the resolution's IntentSender first and then the
     * resolution intent. Any other throwable, status or null does nothing, and launch errors are
     * printed, not rethrown.
     */
    fun resolveIapException(throwable: Throwable?) {
        when (throwable) {
            is IapApiException -> {
                val st = throwable.status
                try {
                    when (st.statusCode) {
                        60050 -> {
                            // Let the user resolve the error on the screen HMS provides for it
                            when {
                                st.resolution != null -> {
                                    PaySdk.context.startIntentSender(st.resolution.intentSender, null, 0, 0, 0)
                                }

                                st.resolutionIntent != null -> {
                                    // Starting an activity from a context that is not an Activity
                                    // requires FLAG_ACTIVITY_NEW_TASK, and PaySdk.context is not
                                    // necessarily an Activity.
                                    st.resolutionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    PaySdk.context.startActivity(st.resolutionIntent)
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    // Receives the outcome of the pending purchase
    abstract class PayCallback(thirdSkuId: String, val priceType: Int) {

        /**
         * onActivityResult calls it once per purchase result; priceType selects the recovery path
         * in the -1, 1 and 60051 branches.
         */
        abstract fun onResult(result: Result<Boolean>)
    }
}
