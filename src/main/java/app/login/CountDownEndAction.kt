package app.login

import android.widget.TextView
import com.callaren.phonelogin.R
import com.callaren.phonelogin.page.fragment.PlVerifyInputFrag

/**
 * The resend countdown is over (or stopped): resend can be tapped again and shows its end text.
 */
class CountDownEndAction(private val retryText: TextView, private val fragment: PlVerifyInputFrag) : () -> Unit {
    override fun invoke() {
        retryText.isEnabled = true
        // A null retryEndTextResId falls back to this library's default resend text.
        retryText.text = fragment.getString(fragment.retryEndTextResId ?: R.string.str_pl_et_phone_code_text)
    }
}
