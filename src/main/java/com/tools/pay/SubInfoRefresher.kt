/*
 * Loads subscription details for SubInfoActivity, writes them into four views and stores the pay
 * channel in subStatus.
 */
package com.tools.pay

import android.widget.TextView
import app.model.SubscribeInfo
import com.tools.pay.ui.SubInfoActivity
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 刷新订阅信息：按 channels 顺序查询，直到拿到 payChannel 非空的结果；
 * 渲染 nextPayDate / amount / payChannel；renewalStatus 为 1 时启用 cancel_sub。
 */
internal class SubInfoRefresher(private val activity: SubInfoActivity) {
    suspend fun execute() {
        var subInfo: SubscribeInfo? = null
        // Every channel is visited, but a query runs only while payChannel is still null; for
        // channels a, b, c where b returns a payChannel, a and b are queried and c is skipped.
        for (ch in activity.channels) {
            if (subInfo?.payChannel == null) {
                subInfo = PaySdk.queryPayResult(ch)
            }
        }
        // If no channel gave a result, an empty SubscribeInfo yields the no-info texts and
        // subStatus 0.
        val info = subInfo ?: SubscribeInfo()
        activity.subStatus = info.payChannel ?: 0

        activity.findViewById<TextView>(R.id.next_pay_date).text = info.nextTime?.let { ts ->
            if (ts > 0L) {
                // nextTime is formatted as epoch milliseconds; a formatting failure shows an empty
                // string rather than the no-info text.
                try { SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault()).format(ts) } catch (e: Exception) { "" }
            } else {
                activity.getString(R.string.pay_sdk_no_sub_info)
            }
        } ?: activity.getString(R.string.pay_sdk_no_sub_info)

        activity.findViewById<TextView>(R.id.next_pay_amount).text = info.amount?.let {
            // amount is divided by 100, so 1999 shows as 19.99元.
            if (it > 0) "${it / 100f}元" else activity.getString(R.string.pay_sdk_no_sub_info)
        } ?: activity.getString(R.string.pay_sdk_no_sub_info)

        activity.findViewById<TextView>(R.id.pay_channel).text =
            info.payChannel?.let(PaySdk::getPayChannelName)
                ?: activity.getString(R.string.pay_sdk_no_sub_info)

        // Any renewalStatus other than 1, including null, disables the cancel view.
        activity.findViewById<TextView>(R.id.cancel_sub).isEnabled = info.renewalStatus == 1
    }
}
