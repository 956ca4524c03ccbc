package login.model

/**
 * Receives the phone-login events: the open type of the SMS page, success and failure of one-key and
 * SMS login, of the page itself and of the verify-code requests, the user closing it, and a tap on
 * the other login entry.
 */
interface LoginEventListener {
    /**
     * Gets the SMS page's open type, such as "one_login_open" from LoginStatus.aliOpenType.
     */
    fun onTypeSelected(type: String)
    fun onStart()
    fun onFailure(code: String, reason: String, msg: String)
    fun onAliError(aliCode: String, aliMsg: String)
    fun onFinish()
    fun onCancel()
    fun onEvent(type: String)
    fun onReport(type: String, code: String, reason: String, msg: String)
    fun onUserClose(type: String)
    fun onLoginSuccess(type: String)
}
