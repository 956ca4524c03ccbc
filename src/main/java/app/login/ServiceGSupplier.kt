package app.login

import com.callaren.phonelogin.PhoneLoginHelper

/**
 * The app package ("pkg" header).
 */
object ServiceGSupplier : () -> String {
    override fun invoke() = PhoneLoginHelper.params.pkg
}
