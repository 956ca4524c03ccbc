/*
 * A clickable span that passes the protocol string currently held in a shared reference, plus the
 * privacy name, to the fragment's clickPrivacy.
 */
package phonelogin.ui

import android.view.View
import com.callaren.phonelogin.page.fragment.PlPhoneInputFrag
import kotlin.jvm.internal.Ref

class PrivacyClickListener(
    color: Int,
    private val fragment: PlPhoneInputFrag,
    private val protocolRef: Ref.ObjectRef<String>,
    private val privacyName: String
) : ClickSpan(color) {
    override fun onClick(widget: View) {
        try {
            // The element is read at click time, so later writes to the reference are seen; any
            // exception is caught and dropped.
            fragment.clickPrivacy(protocolRef.element, privacyName)
        }catch (e:Exception){
        }
    }
}
