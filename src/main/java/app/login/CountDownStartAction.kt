package app.login

import android.widget.TextView
import com.callaren.phonelogin.page.fragment.PlVerifyInputFrag
import kotlinx.coroutines.CoroutineScope

/**
 * The resend countdown starts: resend can't be tapped until it ends.
 */
class CountDownStartAction(private val retryText: TextView, private val fragment: PlVerifyInputFrag) : (CoroutineScope) -> Unit {
    /**
     * The scope goes unused; the retry text stays disabled until the end action runs.
     */
    override fun invoke(scope: CoroutineScope) {
        retryText.isEnabled = false
    }
}
