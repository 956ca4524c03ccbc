/*
 * Holds a renewal subscription's state as parsed by Gson from the JSON keys nextTime, amount,
 * payChannel and renewalStatus; the optional fields stay null when absent.
 */
package app.model

import com.google.gson.annotations.SerializedName

/**
 * 订阅信息
 */
data class SubscribeInfo(
    /**
     * 下一次代扣支付时间
     */
    @SerializedName("nextTime")
    val nextTime: Long? = null,
    /**
     * 扣款金额
     */
    @SerializedName("amount")
    val amount: Long? = null,
    /**
     * 支付渠道
     */
    @SerializedName("payChannel")
    val payChannel: Int? = null,
    /**
     * 当前订阅状态
     */
    @SerializedName("renewalStatus")
    val renewalStatus: Int = 0
) {
    companion object
}
