package phonelogin.ui

import app.login.AccelerateLoginPageTask
import com.mobile.auth.gatewayauth.TokenResultListener
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Listener given to the carrier SDK by PhoneLoginHelper.init: it hears the environment check. When
 * one-key login can run, its page is prepared ahead; otherwise the check is only logged.
 */
class TokenCallback : TokenResultListener {
    override fun onTokenSuccess(data: String) {
        Logger.logInfo("checkEnvAvailable: $data")
        // Each success starts the page task in a new MainScope on the main dispatcher; nothing
        // here cancels that scope.
        MainScope().launch { AccelerateLoginPageTask().run() }
    }

    override fun onTokenFailed(data: String) {
        Logger.logError("PhoneLoginHelper", "checkEnvAvailable failed: $data")
    }
}
