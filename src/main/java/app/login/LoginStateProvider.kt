/*
 * A singleton factory that returns the result of LoginConfigProvider.create() on each call.
 */
package app.login

import phonelogin.ui.LoginConfigProvider

object LoginStateProvider : () -> Any? {
    override fun invoke() = LoginConfigProvider.create()
}
