package app.login

import com.callaren.phonelogin.PhoneLoginHelper

/**
 * The app version name ("vn" header).
 */
object VersionNameSupplier : () -> String {
    /**
     * Read from the login params on each call, not from the installed package.
     */
    override fun invoke() = PhoneLoginHelper.params.versionName
}
