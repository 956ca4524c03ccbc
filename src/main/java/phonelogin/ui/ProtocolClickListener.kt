/*
 * Opens PhoneLoginWebClientActivity when a privacy-protocol span is tapped, passing the protocol
 * URL and the title held in a shared Ref.
 */
package phonelogin.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.web.PhoneLoginWebClientActivity
import kotlin.jvm.internal.Ref

/**
 * The url argument is not used; the page always opens
 * PhoneLoginHelper.mProtocolParams.privacyProtocolUrl.
 */
class ProtocolClickListener(color: Int, private val dialog: PrivacyDialog, private val title: Ref.ObjectRef<String>, url: String?) : ClickSpan(color) {

    override fun onClick(widget: View) {
        try {
            val bundle = Bundle()
            bundle.putString("url", PhoneLoginHelper.mProtocolParams.privacyProtocolUrl)
            // The title is read at click time, so the latest value placed in the Ref is shown.
            bundle.putString("title", title.element)
            val context = dialog.context
            val intent = Intent(context, PhoneLoginWebClientActivity::class.java)
            intent.putExtras(bundle)
            // Any failure while building or starting the intent is swallowed, and the tap then
            // does nothing.
            context.startActivity(intent)
        } catch (ignored: Exception) {
        }
    }

}
