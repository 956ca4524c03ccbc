package model

/**
 * Alipay's authV2 answer: resultStatus ("9000" done, "6001" cancelled) and, from its result
 * string, the auth_code (result) and result_code ("200" granted). removeBrackets strips the
 * quotes some SDK versions put around values.
 */
class AlipayAuthResult(rawResult: Map<String, String>, removeBrackets: Boolean) {
    val resultStatus: String = rawResult["resultStatus"].orEmpty()
    /**
     * Missing keys leave result null and resultCode empty.
     */
    var result: String? = null
    var resultCode: String = ""

    init {
        // Pairs are split on "&"; a pair without "=" gets an empty value, and a repeated key keeps
        // its last value.
        rawResult["result"].orEmpty().split("&").forEach {
            // E.g. auth_code="A1" gives A1 when removeBrackets is set.
            val value = it.substringAfter("=", "").let { v -> if (removeBrackets) v.removeSurrounding("\"") else v }
            when (it.substringBefore("=")) {
                "auth_code" -> result = value
                "result_code" -> resultCode = value
            }
        }
    }
}
