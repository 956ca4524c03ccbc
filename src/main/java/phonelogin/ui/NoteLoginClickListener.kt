/*
 * Click handler for the SMS login entry on the one-key page. It opens PlNoteLoginActivity and
 * passes true as the second argument only when the page's loginStyle is 15.
 */
package phonelogin.ui

import android.content.Context

import com.callaren.phonelogin.page.PlNoteLoginActivity
import com.mobile.auth.gatewayauth.CustomInterface

class NoteLoginClickListener(private val page: OneKeyLoginPage) : CustomInterface {
    override fun onClick(context: Context?) {
        val showAli = page.loginStyle == 15
        PlNoteLoginActivity.jump(context, showAli, "one_login_open")
    }
}
