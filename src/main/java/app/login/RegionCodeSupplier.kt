package app.login

import com.callaren.phonelogin.PhoneLoginHelper

/**
 * The login params' region code ("lc" header).
 */
object RegionCodeSupplier : () -> String {
    /**
     * The region code is the params' ch field, read on every call.
     */
    override fun invoke() = PhoneLoginHelper.params.ch
}
