/*
 * Asks the shared auth helper to accelerate its login page, reporting back through a new
 * PhoneTokenListener.
 */
package app.login

import phonelogin.ui.PhoneTokenListener
import ui.style.OneKeyLoginStyler

class AccelerateLoginPageTask {
    suspend fun run() {
        val authHelper = OneKeyLoginStyler.authHelper
        // OneKeyLoginStyler.authHelper must be set before run is called, or this line throws
        // NullPointerException.
        authHelper!!.accelerateLoginPage(5000, PhoneTokenListener())
    }
}
