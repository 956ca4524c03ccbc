/*
 * Creates a new LazyLoginHolder on every call, returned as Any.
 */
package app.login

import phonelogin.ui.LazyLoginHolder

object EmptyStateFactory : () -> Any {
    override fun invoke(): Any {
        return LazyLoginHolder()
    }
}
