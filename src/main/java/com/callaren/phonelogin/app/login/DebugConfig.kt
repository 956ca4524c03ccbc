package com.callaren.phonelogin.app.login

/**
 * Build switch of the phone-login SDK's own logging (off in release builds).
 */
object DebugConfig {
    /**
     * A plain mutable flag, false until something assigns it.
     */
    var debugEnabled = false
}
