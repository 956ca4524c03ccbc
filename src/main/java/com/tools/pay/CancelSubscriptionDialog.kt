/*
 * Runs an unsubscribe request while a loading indicator is shown, then picks one of three dialogs
 * from the response. Success and the H4041 code both reload the hosting SubInfoActivity once their
 * dialog is dismissed. Every other outcome falls to the last branch, including a null response or
 * null data.
 */
package com.tools.pay

import android.content.DialogInterface
import app.bridge.AlertDialogBuilder
import com.tools.pay.ui.SubInfoActivity

/**
 * 退订对话框：调 unsubscribe，按返回结果分三种状态展示：
 *   - 成功：cancel_sub_suc（关闭后刷新）
 *   - 处理中（H4041）：cancel_sub_doing（关闭后刷新）
 *   - 失败：cancel_alipay_sub_fail + 「打开支付宝」按钮
 */
internal class CancelSubscriptionDialog(private val activity: SubInfoActivity) {
    suspend fun execute() {
        PaySdk.showLoading(activity)
        val resp = PaySdk.unsubscribe()
        // Loading is hidden before any dialog is built, so each dialog appears without it.
        PaySdk.hideLoading(activity)
        val s = resp?.data
        when {
            // isSuccess is tested first, so a successful response takes this branch whatever its
            // code is.
            s?.isSuccess == true -> {
                AlertDialogBuilder(activity)
                    .setMessage(activity.getString(R.string.pay_sdk_cancel_sub_suc))
                    .setPositiveButton(activity.getString(R.string.ok), null)
                    .also { dlg ->
                        dlg.setOnDismissListener { onSuccessDismissed(activity, it) }
                    }.show()
            }
            // Reached only when isSuccess is not true; a null resp or null data makes code null,
            // which falls through to else.
            resp?.data?.code == "H4041" -> {
                AlertDialogBuilder(activity)
                    .setMessage(activity.getString(R.string.pay_sdk_cancel_sub_doing))
                    .setPositiveButton(activity.getString(R.string.ok), null)
                    .also { dlg ->
                        dlg.setOnDismissListener { onPendingDismissed(activity, it) }
                    }.show()
            }
            else -> {
                AlertDialogBuilder(activity)
                    .setMessage(activity.getString(R.string.pay_sdk_cancel_alipay_sub_fail))
                    .setPositiveButton(activity.getString(R.string.pay_sdk_open_alipay)) { _ ->
                        PaySdk.openAlipayApp()
                    }.show()
            }
        }
    }

    /**
     * Both handlers ignore the DialogInterface and only call refreshSubInfo on the activity they
     * are given, so the screen reloads after the user closes the dialog.
     */
    private companion object {
        fun onSuccessDismissed(activity: SubInfoActivity, di: DialogInterface) {
            activity.refreshSubInfo()
        }
        fun onPendingDismissed(activity: SubInfoActivity, di: DialogInterface) {
            activity.refreshSubInfo()
        }
    }
}
