package app.login

import android.widget.TextView
import com.callaren.phonelogin.R
import com.callaren.phonelogin.page.fragment.PlVerifyInputFrag

/**
 * Each second of the resend countdown shows the seconds left in the retry text.
 */
class CountDownTickAction(private val retryText: TextView, private val fragment: PlVerifyInputFrag) : (Int) -> Unit {
    override fun invoke(seconds: Int) {
        // The seconds fill the string's format argument; a null retryTextResId uses the default
        // text.
        retryText.text = fragment.getString(fragment.retryTextResId ?: R.string.str_pl_count_time_reset, seconds)
    }
}
