package app.bridge

import app.model.User

/**
 * Login events: start, a logged-in user, or an error with a code and messages.
 */
interface LoginCallback {
    fun onUserLogin(user: User)
    fun onError(
        code: Int,
        messageInfo: String,
        message: String
    )

    fun onStart()
}
