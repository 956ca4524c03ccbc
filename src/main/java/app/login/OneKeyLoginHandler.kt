/*
 * Turns a one-key login result into one of three outcomes. A message code of 200 reports success
 * and closes the one-key page. Any other non-null code is reported with its messageInfo. A null
 * bean, message or code is treated as a network error and reported with -1 codes and net_err. Both
 * failure branches close the one-key page. When an activity is given, they also open the SMS login
 * page with the same extras that OneKeyLoginErrorHandler uses.
 */
package app.login

import android.app.Activity
import android.content.Intent
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.data.OneKeyLoginResultBean
import com.callaren.phonelogin.page.PlNoteLoginActivity
import phonelogin.ui.Logger
import ui.style.OneKeyLoginStyler

class OneKeyLoginHandler(
    private val activity: Activity?
) : (OneKeyLoginResultBean?) -> Unit {
    override fun invoke(bean: OneKeyLoginResultBean?) {
        Logger.logInfo("成功 = $bean} ")
        if (bean?.message?.code == 200) {
            Logger.logDebug("PhoneLoginHelper", "onTokenSuccess onSuccess and refresh")
            PhoneLoginHelper.mPlCallback?.onLoginSuccess("one_key_login")
            // On success the one-key page is closed and no other screen is opened.
            OneKeyLoginStyler.authHelper?.quitLoginPage()
        } else if (bean?.message?.code != null) {
            Logger.logDebug(
                "PhoneLoginHelper",
                "onTokenSuccess onSuccess fail ${bean.message}",
            )
            PhoneLoginHelper.mPlCallback?.onReport(
                "one_key_login",
                bean.message?.code.toString(),
                bean.message?.messageInfo.toString(),
                "",
            )
            // Fall back to the SMS login page
            activity?.let {
                val intent = Intent(it, PlNoteLoginActivity::class.java)
                intent.putExtra("is_show_ali_login", OneKeyLoginStyler.isInitialized)
                intent.putExtra("open_type", "dire_open")
                it.startActivity(intent)
            }
            OneKeyLoginStyler.authHelper?.quitLoginPage()
        } else {
            Logger.logDebug("PhoneLoginHelper", "onTokenSuccess onSuccess fail NET_ERR_CODE")
            PhoneLoginHelper.mPlCallback?.onReport("one_key_login", "-1", "-1", "net_err")
            // Fall back to the SMS login page
            activity?.let {
                val intent = Intent(it, PlNoteLoginActivity::class.java)
                intent.putExtra("is_show_ali_login", OneKeyLoginStyler.isInitialized)
                intent.putExtra("open_type", "dire_open")
                it.startActivity(intent)
            }
            OneKeyLoginStyler.authHelper?.quitLoginPage()
        }
    }
}
