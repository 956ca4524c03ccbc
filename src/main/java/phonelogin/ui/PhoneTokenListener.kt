/*
 * Only logs the result of a pre-login token request, at error level, and keeps no state.
 */
package phonelogin.ui

import com.mobile.auth.gatewayauth.PreLoginResultListener

/**
 * 预取号监听器
 */
class PhoneTokenListener : PreLoginResultListener {
    override fun onTokenSuccess(accessCode: String) {
        Logger.logError("PhoneLoginHelper", "预取号成功: $accessCode")
    }

    /**
     * The vendor argument is ignored.
     */
    override fun onTokenFailed(vendor: String, accessCode: String) {
        Logger.logError(
            "PhoneLoginHelper", "预取号失败(不影响之后正确取号)：, $accessCode")
    }
}
