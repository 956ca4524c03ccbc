package app.login

import com.callaren.phonelogin.PhoneLoginHelper

/**
 * The app version code ("v" header).
 */
object VersionCodeSupplier : () -> Int {
    /**
     * Returns an Int, unlike the string suppliers, taken from the login params.
     */
    override fun invoke() = PhoneLoginHelper.params.versionCode
}
