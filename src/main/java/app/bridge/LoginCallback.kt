/*
 * Callbacks for a login flow: start, success with a User, or failure.
 */
package app.bridge

import app.model.User

interface LoginCallback {
    fun onSuccess(user: User)
    fun onFailure(
        code: Int,
        messageInfo: String,
        message: String
    )

    fun onStart()
}
