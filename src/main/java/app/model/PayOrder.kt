package app.model

/**
 * A server order: WeChat's PayReq fields, or Alipay's order string (isAliPay marks a recurring
 * signing, whose aliPayParams are the sign page parameters).
 */
data class PayOrder(
    val appId: String = "",
    val partnerId: String = "",
    val prepayId: String = "",
    val packageValue: String = "",
    val nonceStr: String = "",
    val timeStamp: String = "",
    val sign: String = "",
    val isAliPay: Boolean = false,
    val aliPayParams: String = "",
)
