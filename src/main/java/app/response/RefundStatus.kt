package app.response

/**
 * The data of a status answer: whether the call succeeded, its error code (e.g. "H4041" while an
 * unsubscribe is still processed) and the refunded flag that audit and Huawei verify answer with.
 */
class RefundStatus(val isSuccess: Boolean = false, val code: String? = null, private val refunded: Boolean = false) {
    /**
     * refunded stays private; this getter is its only reader.
     */
    fun isRefunded(): Boolean = refunded
}
