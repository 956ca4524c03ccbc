package app.login

import com.callaren.phonelogin.PhoneLoginHelper

/**
 * The app package ("pkg" header).
 */
object PackageNameSupplier : () -> String {
    /**
     * Comes from the login params, not from the running Context's package.
     */
    override fun invoke() = PhoneLoginHelper.params.pkg
}
