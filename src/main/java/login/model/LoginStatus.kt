package login.model

/**
 * One-key login page settings: the style read by OneKeyLoginStyler and the custom page layouts
 * without and with the Alipay entry; -1 leaves each at its default.
 */
class LoginStatus(val style: Int, private val layout: Int, private val layoutWithAlipay: Int) {
    /**
     * Both are returned as given, -1 included, so callers check for -1 before use.
     */
    fun layoutRes() = layout
    fun layoutResWithAlipay() = layoutWithAlipay

    /** The SMS page opened from the one-key page's Alipay entry is told it came from there. */
    fun aliOpenType() = "one_login_open"
}
