package com.callaren.phonelogin.data

/**
 * A login page that closes itself when PhoneLoginHelper.closeLoginPage notifies it.
 */
interface PlPageListener {
    /**
     * Takes no arguments, so every page notified gets the same signal.
     */
    fun onListener()
}
