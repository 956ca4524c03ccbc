/*
 * Clickable span that hands its title and URL to the phone input fragment. The title is read from
 * the shared reference at click time, and any exception is swallowed.
 */
package phonelogin.ui

import android.view.View
import com.callaren.phonelogin.page.fragment.PlPhoneInputFrag
import kotlin.jvm.internal.Ref

class PhoneProtocolSpan(
    color:Int,val frag: PlPhoneInputFrag,val titleRef:Ref.ObjectRef<String>, val url:String): ClickSpan(color) {
    override fun onClick(view: View) {
        try {
            frag.clickProtocol(titleRef.element,url)
        }catch (e:Exception){

        }
    }


}
