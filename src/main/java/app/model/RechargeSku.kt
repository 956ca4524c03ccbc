/*
 * Gson model of a coin recharge option: its price, base and bonus coin counts, payment channel and
 * a pass-through extension string. Absent fields fall back to empty strings or zeros.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class RechargeSku(
    @SerializedName("id")
    val skuId: String = "",

    @SerializedName("name")
    val name: String = "",

    @SerializedName("remark")
    val remark: String = "", //充值说明

    @SerializedName("price")
    val price: Long = 0,

    @SerializedName("virtualCurrency")
    val virtualCurrency: Long = 0, //基础金币数量

    @SerializedName("freeVirtualCurrency")
    val freeVirtualCurrency: Long = 0, //赠送金币数量

    @SerializedName("payChannel")
    val payChannel: Int = 0, //使用的支付渠道

    @SerializedName("extension")
    val extension: String? = null, //透传字段

)
