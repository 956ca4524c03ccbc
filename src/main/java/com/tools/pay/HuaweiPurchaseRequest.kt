/*
 * Chains a Huawei IAP purchase after an earlier step: an instance is passed as a callback and
 * receives that step's Result. On success it builds a PurchaseIntentReq, calls
 * createPurchaseIntent and opens the returned payment screen; on failure it forwards the Result
 * unchanged. The final purchase outcome reaches callback through SkuHelper.pendingPayCallback,
 * which is set before the screen opens and fed through SkuHelper.onActivityResult with request
 * code 61001.
 */
package com.tools.pay

import android.app.Activity
import app.bridge.ActivityLauncher
import com.huawei.hms.iap.Iap
import com.huawei.hms.iap.entity.PurchaseIntentReq
import com.huawei.hms.iap.entity.PurchaseIntentResult

/**
 * 华为内购请求：前一步成功后发起 createPurchaseIntent 并拉起支付页，否则直接把结果交给回调
 */
internal class HuaweiPurchaseRequest(
    private val productId: String,
    private val priceType: Int,
    private val callback: (Result<Boolean>) -> Unit,
    private val activity: Activity
) : ((Result<Any?>) -> Unit) {

    override operator fun invoke(result: Result<Any?>) {
        launchPurchase(result)
    }

    @Suppress("UNCHECKED_CAST")
    private fun launchPurchase(result: Result<Any?>) {
        if (result.isSuccess) {
            val req = PurchaseIntentReq().apply {
                this.productId = this@HuaweiPurchaseRequest.productId
                this.priceType = this@HuaweiPurchaseRequest.priceType
                // Uses the current user's id, or PayCore.getToken() when no user info is loaded.
                developerPayload = PayCore.userInfoFlow.value?.id ?: PayCore.getToken()
            }
            val task = Iap.getIapClient(PaySdk.context).createPurchaseIntent(req)
            task.addOnSuccessListener { createResult ->
                startPurchaseResolution(
                    activity,
                    callback,
                    productId,
                    priceType,
                    createResult
                )
            }.addOnFailureListener { e -> onPurchaseIntentFailure(callback, e) }
        } else {
            // A failure Result holds only its exception, so this unchecked cast passes it on as
            // is.
            callback(result as Result<Boolean>)
        }
    }

    companion object {
        private fun startPurchaseResolution(
            activity: Activity,
            callback: (Result<Boolean>) -> Unit,
            productId: String,
            priceType: Int,
            createResult: PurchaseIntentResult
        ) {
            // Set before launching, so the result handler can find it when the screen returns.
            SkuHelper.pendingPayCallback = object : SkuHelper.PayCallback(productId, priceType) {
                override fun onResult(result: Result<Boolean>) {
                    callback(result)
                }
            }
            // When launch returns false, the status's own startResolutionForResult is tried with
            // the same request code 61001.
            if (!ActivityLauncher.launch(
                    activity,
                    createResult.status?.resolutionIntent,
                    createResult.status?.resolution
                ) { activityResult ->
                    SkuHelper.onActivityResult(
                        61001,
                        activityResult.resultCode,
                        activityResult.data
                    )
                }
            ) {
                try {
                    createResult.status?.startResolutionForResult(
                        activity,
                        61001
                    )
                } catch (e: Exception) {
                    // Clears the pending callback before reporting, since no screen was opened to
                    // deliver a result.
                    SkuHelper.pendingPayCallback = null
                    callback(Result.failure(e))
                }
            }
        }

        private fun onPurchaseIntentFailure(
            callback: (Result<Boolean>) -> Unit,
            e: Exception
        ) {
            // No pending callback exists yet at this point, so the Task's exception goes straight
            // to callback.
            callback(Result.failure(e))
        }
    }
}
