/*
 * Handles a failed one-key login. It reports net_err with -1 codes, logs the message, opens the
 * SMS login page when an activity is present, and then closes the one-key login page.
 */
package app.login

import android.app.Activity
import android.content.Intent
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.page.PlNoteLoginActivity
import phonelogin.ui.Logger
import ui.style.OneKeyLoginStyler

class OneKeyLoginErrorHandler(
    private val activity: Activity?
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        PhoneLoginHelper.mPlCallback?.onReport("one_key_login", "-1", "-1", "net_err")
        Logger.logInfo("失败 = ${e.message} ")
        // Fall back to the SMS login page
        activity?.let {
            val intent = Intent(it, PlNoteLoginActivity::class.java)
            // Passes OneKeyLoginStyler.isInitialized to the SMS login page as an extra.
            intent.putExtra("is_show_ali_login", OneKeyLoginStyler.isInitialized)
            intent.putExtra("open_type", "dire_open")
            it.startActivity(intent)
        }
        // This runs even when the activity is null, so the one-key page is closed in every case.
        OneKeyLoginStyler.authHelper?.quitLoginPage()
    }
}
