/*
 * Returns LoginConfigProvider's token unchanged, which may be null.
 */
package app.login

import phonelogin.ui.LoginConfigProvider

object TokenSupplier : () -> String? {
    override fun invoke(): String? {
        return LoginConfigProvider.token()
    }
}
