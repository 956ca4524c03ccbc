package app.login

import phonelogin.ui.DeviceInfo

/**
 * The device IMEI, empty where it can't be read ("imei" header).
 */
object ImeiSupplier : () -> String {
    /**
     * Delegates to DeviceInfo on every call; nothing is cached here.
     */
    override fun invoke() = DeviceInfo.imei
}
