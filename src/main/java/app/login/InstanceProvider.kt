/*
 * A singleton factory that builds a new NetworkChecker on each call.
 */
package app.login

import phonelogin.ui.NetworkChecker

object InstanceProvider : () -> NetworkChecker {
    override fun invoke() = NetworkChecker()
}
