/*
 * Passes LoginConfig.imei, cast to a nullable String, to SettingsParser.parse.
 */
package app.login

import phonelogin.ui.LoginConfig
import ui.SettingsParser

object SettingsValueSupplier : () -> Any? {
    override fun invoke(): Any? {
        return SettingsParser.parse(LoginConfig.imei as String?)
    }
}
