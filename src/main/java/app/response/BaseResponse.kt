package app.response

/**
 * The pay server's answer: message (code 200 is success, or a detail such as "H3016"), status (code
 * and errorCode, e.g. 300/"H3015" for an unregistered device) and data for status-only calls.
 */
open class BaseResponse {
    val message: Status? = null
    val status: Status? = null
    val data: RefundStatus? = null

    class Status(val code: Int = 0, val message: String? = null, val errorCode: String? = null) {
        /**
         * Only code 200 counts as success; any other code, including the default 0, is failure.
         */
        val isSuccess: Boolean
            get() = code == 200
    }
}
