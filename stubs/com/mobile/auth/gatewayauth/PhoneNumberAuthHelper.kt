/*
 * Stand-in for the carrier one-key login SDK (Aliyun number auth), which can't be had here. Plain:
 * no carrier network and no auth page; one-key login is unavailable unless a test's own call sets
 * carrierToken, and then the page reports itself shown and hands that token on. Results reach the
 * listener on the main thread, after the call, as the SDK's do.
 */
package com.mobile.auth.gatewayauth

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.mobile.auth.gatewayauth.model.TokenRet

class PhoneNumberAuthHelper private constructor() {
    val reporter = PnsReporter()
    private var listener: TokenResultListener? = null

    /** No auth page is ever shown here: its settings go unused, and there is nothing to quit or hide. */
    fun setAuthSDKInfo(info: String?) {}
    fun setAuthListener(listener: TokenResultListener?) { this.listener = listener }
    fun setUIClickListener(listener: AuthUIControlClickListener?) {}
    fun setAuthUIConfig(config: AuthUIConfig?) {}
    fun setProtocolChecked(checked: Boolean) {}
    fun addAuthRegisterXmlConfig(config: AuthRegisterXmlConfig) {}
    fun addAuthRegistViewConfig(name: String, config: AuthRegisterViewConfig) {}
    fun addPrivacyAuthRegistViewConfig(name: String, config: AuthRegisterViewConfig) {}
    fun removeAuthRegisterXmlConfig() {}
    fun removeAuthRegisterViewConfig() {}
    fun removePrivacyAuthRegisterViewConfig() {}
    fun removePrivacyRegisterXmlConfig() {}

    fun quitLoginPage() {}
    fun quitPrivacyPage() {}
    fun hideLoginLoading() {}

    /** Reports to the current listener whether one-key login can run (only with a carrier token). */
    fun checkEnvAvailable(type: Int) {
        val l = listener ?: return
        post { carrierToken?.let { l.onTokenSuccess(TokenRet(CODE_SUCCESS, "env available", null).toJson()) } ?: l.onTokenFailed(unavailable()) }
    }

    fun accelerateLoginPage(timeout: Int, listener: PreLoginResultListener) {
        // The timeout is not read here either; the result is posted at once.
        post { carrierToken?.let { listener.onTokenSuccess(VENDOR) } ?: listener.onTokenFailed(VENDOR, unavailable()) }
    }

    /** Shows the (absent) page and hands on the carrier token, or fails when there is none. */
    fun getLoginToken(context: Context?, timeout: Int) {
        // The timeout is never read and results are posted at once, unlike the SDK, which gives up
        // after that many milliseconds.
        val l = listener ?: return
        post {
            val token = carrierToken
            if (token == null) l.onTokenFailed(unavailable()) else {
                l.onTokenSuccess(TokenRet(CODE_PAGE_SHOWN, "auth page shown", null).toJson())
                l.onTokenSuccess(TokenRet(CODE_SUCCESS, "success", token).toJson())
            }
        }
    }

    private fun unavailable() = TokenRet(CODE_UNAVAILABLE, "one-key login unavailable on this device", null).toJson()
    private fun post(block: () -> Unit) = Handler(Looper.getMainLooper()).post(block)

    companion object {
        const val CODE_SUCCESS = "600000"
        const val CODE_PAGE_SHOWN = "600001"
        const val CODE_UNAVAILABLE = "-1"
        const val VENDOR = "stand-in"
        private val instance by lazy { PhoneNumberAuthHelper() }

        /** The token the carrier would issue for this device's number; null: no carrier network. */
        @JvmStatic var carrierToken: String? = null

        @JvmStatic
        fun getInstance(context: Context, listener: TokenResultListener?): PhoneNumberAuthHelper =
            instance.apply { this.listener = listener }
    }
}
