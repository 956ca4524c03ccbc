package app.login

import com.callaren.phonelogin.PhoneLoginHelper

/**
 * The app token ("tk" header).
 */
object AppTokenSupplier : () -> String {
    /**
     * Read from the login params on every call, so a changed token is picked up.
     */
    override fun invoke() = PhoneLoginHelper.params.tk
}
