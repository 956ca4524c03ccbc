package phonelogin.ui

import android.app.Activity
import com.callaren.phonelogin.PhoneLoginHelper
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper

/**
 * Base of the carrier one-key login page: the Activity it is opened from, the SDK helper that shows
 * it, and the actions its custom views call.
 */
abstract class BaseLoginPage(val context: Activity, @JvmField val authHelper: PhoneNumberAuthHelper) {
    fun lockOrientation(orientation: Int) {
        context.requestedOrientation = orientation
    }

    fun quitLoginPage(quit: Boolean) {
        if (quit) authHelper.quitLoginPage()
    }

    fun quitPrivacyPage() = authHelper.quitPrivacyPage()

    /**
     * Ticks the privacy checkbox through the SDK; nothing here unticks it.
     */
    fun agreePrivacy() = authHelper.setProtocolChecked(true)

    fun onLoginSuc(token: String) {
        // Success is reported before the page closes; the token is not used here.
        PhoneLoginHelper.plCallback?.onLoginSuccess("one_key_login")
        authHelper.quitLoginPage()
    }

    /** The page's close button closes it. */
    fun onLoginPageCloseListener(context: Activity, page: BaseLoginPage) = true

    /** The page's Alipay entry leaves it for the SMS page. */
    fun onAlipayLoginClickLister(context: Activity, page: BaseLoginPage) = true

    /** Cancel in the privacy alert only dismisses the alert. */
    fun onAlertPageCloseListener(context: Activity, page: BaseLoginPage) = false
}
