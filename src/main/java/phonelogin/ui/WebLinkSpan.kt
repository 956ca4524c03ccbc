/*
 * Clickable span in the privacy dialog that opens the in-app web page activity. It passes the user
 * agreement address from PhoneLoginHelper.mProtocolParams as url, and the title read from the
 * shared reference at tap time. The activity is started from the dialog's context, and any failure
 * is swallowed, so a failed tap does nothing.
 */
package phonelogin.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.web.PhoneLoginWebClientActivity
import kotlin.jvm.internal.Ref

// The url argument is not used: the link target always comes from the protocol params.
class WebLinkSpan(
    color: Int,
    val dialog: phonelogin.ui.PrivacyDialog,
    val titleRef: Ref.ObjectRef<String>,
    url: String?
) : ClickSpan(color) {

    override fun onClick(view: View) {
        try {
            val title = titleRef.element
            val bundle = Bundle()
            bundle.putString("url", PhoneLoginHelper.mProtocolParams.userProtocolUrl)
            bundle.putString("title", title)
            val context = dialog.context
            val intent = Intent(context, PhoneLoginWebClientActivity::class.java)
            intent.putExtras(bundle)
            context.startActivity(intent)
        } catch (e: Exception) {
        }
    }

}
