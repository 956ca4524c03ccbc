/*
 * Reports whether initialization succeeded, with a User when one is available.
 */
package app.bridge

import app.model.User

interface PayInitListener {
    fun onResult(isSuccess: Boolean, user: User?)
}
