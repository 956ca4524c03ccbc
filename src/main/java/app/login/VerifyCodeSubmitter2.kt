/*
 * Submits the phone number and the typed verification code for SMS login and reports the outcome
 * through PhoneLoginHelper.mPlCallback. Code 200 reports login success, closes the one-key login
 * page and finishes the host activity. Any other code is reported with its messageInfo. No reply,
 * or a reply with no message, is reported as net_err. Each path hides the loading indicator
 * exactly once.
 */
package app.login

import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.data.OneKeyLoginRequestBean
import com.callaren.phonelogin.page.fragment.PlVerifyInputFrag
import login.model.LoginApi
import phonelogin.ui.Logger
import ui.style.OneKeyLoginStyler

class VerifyCodeSubmitter2(
    private val fragment: PlVerifyInputFrag,
    private val phoneNumber: String,
    private val verifyCode: String
) {
    suspend fun submit() {
        fragment.showLoading()
        val bean = OneKeyLoginRequestBean()
        bean.phoneNumber = phoneNumber
        bean.verifyCode = verifyCode

        // The one-time code itself is kept out of the log
        Logger.logError(
            "PhoneLoginHelper",
            "submitVerify:" + bean.phoneNumber + " -- ***")
        // An exception and a null mRetrofit both give null, which falls through to the net_err
        // report at the end.
        val result = try {
            PhoneLoginHelper.mRetrofit?.create(LoginApi::class.java)?.submitVerifyCode(
                PhoneLoginHelper.params.pkg,
                PhoneLoginHelper.params.tk,
                "android",
                8,
                bean
            )
        } catch (e: Exception) {
            null
        }

        val resultCode = result?.message?.code ?: -100
        Logger.logError("PhoneLoginHelper", "checkVerifyCode:" + resultCode)
        if (result != null && result.message != null) {
            val code = result.message?.code
            if (code == 200) {
                PhoneLoginHelper.mPlCallback?.onLoginSuccess("sms_login")
                // Failures while closing the page or finishing the activity are swallowed, so
                // hideLoading still runs.
                try {
                    OneKeyLoginStyler.authHelper?.quitLoginPage()
                    fragment.requireActivity().finish()
                } catch (e: Exception) {
                }
                fragment.hideLoading()
                // Returns here so the net_err report below is not sent after a reply that was
                // already handled.
                return
            } else {
                PhoneLoginHelper.mPlCallback?.onReport(
                    "sms_login",
                    code.toString(),
                    result.message?.messageInfo.toString(),
                    "")
                fragment.hideLoading()
                return
            }
        }

        PhoneLoginHelper.mPlCallback?.onReport("sms_login", "-1", "-1", "net_err")
        fragment.hideLoading()
    }
}
