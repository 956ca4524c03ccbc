/*
 * Supplies the device ID from LoginConfigProvider, converted to a string.
 */
package app.login

import phonelogin.ui.LoginConfigProvider

object DeviceIdSupplier : () -> String {
    override fun invoke(): String {
        return LoginConfigProvider.deviceId().toString()
    }
}
