package app.login

import com.callaren.phonelogin.web.PhoneLoginWebClientActivity

/**
 * The page to show: the "url" extra of the activity's intent, or null when it has none.
 */
class IntentUrlProvider(private val activity: PhoneLoginWebClientActivity) : () -> String? {
    /**
     * Reads the activity's current intent on each call, so a replaced intent gives its url.
     */
    override fun invoke(): String? = activity.intent.getStringExtra("url")
}
