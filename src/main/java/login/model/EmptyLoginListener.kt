/*
 * Gives every LoginEventListener callback an empty body, so an open subclass can override only the
 * login events it cares about and ignore the rest.
 */
package login.model

open class EmptyLoginListener : LoginEventListener {
    override fun onTypeSelected(type: String) {}
    override fun onStart() {}
    override fun onFailure(code: String, reason: String, msg: String) {}
    override fun onAliError(aliCode: String, aliMsg: String) {}
    override fun onFinish() {}
    override fun onCancel() {}
    override fun onEvent(type: String) {}
    override fun onReport(type: String, code: String, reason: String, msg: String) {}
    override fun onUserClose(type: String) {}
    override fun onLoginSuccess(type: String) {}
}
