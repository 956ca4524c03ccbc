package app.login

import com.callaren.phonelogin.PhoneLoginHelper

/**
 * The login params' region code ("lc" header).
 */
object ServiceKSupplier : () -> String {
    override fun invoke() = PhoneLoginHelper.params.ch
}
