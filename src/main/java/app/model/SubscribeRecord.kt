/*
 * Describes one subscription payment entry as a flat Gson-mapped record: mostly preformatted
 * display strings, plus integer codes for channel, expiry and refund status.
 */
package app.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor; Gson can use it, which
 * leaves missing keys at empty strings or zero instead of null.
 */
data class SubscribeRecord(

    /**
     * 订阅标题
     */
    @SerializedName("title")
    val title: String = "",

    /**
     * 订阅生效时间
     */
    @SerializedName("vipStartTimeStr")
    val vipStartTimeStr: String = "",

    /**
     * 到期时间
     */
    @SerializedName("vipEndTimeStr")
    val vipEndTimeStr: String = "",

    /**
     * app名称
     */
    @SerializedName("appName")
    val appName: String = "",

    /**
     * 支付渠道描述
     */
    @SerializedName("channelStr")
    val channelStr: String = "",

    /**
     * 支付渠道编码
     */
    @SerializedName("channel")
    val channel: Int = 0,

    /**
     * 支付时间
     */
    @SerializedName("payTimeStr")
    val payTimeStr: String = "",

    /**
     * 第三方平台扣款流水号
     */
    @SerializedName("transactionId")
    val transactionId: String = "",

    /**
     * 支付单号
     */
    @SerializedName("payOrderId")
    val payOrderId: String = "",

    /**
     * 是否到期
     */
    @SerializedName("vipExpireStatus")
    val vipExpireStatus: Int = 0,

    /**
     * 退款状态
     */
    @SerializedName("refundOrderStatus")
    val refundOrderStatus: Int = 0


)
