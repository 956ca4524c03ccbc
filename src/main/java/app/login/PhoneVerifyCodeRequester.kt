/*
 * Requests an SMS verification code for the phone number typed into PlPhoneInputFrag and reacts to
 * the reply. It shows loading, sends the encrypted number through LoginApi.requestVerifyCode, and
 * maps the reply to a toast plus a callback. On success it navigates to the code-entry screen. A
 * missing reply reports net_err. Any other code is reported with that code, and the 401 with H4002
 * case gets its own toast. Loading is hidden once at the end on every path.
 */
package app.login

import android.widget.Toast
import androidx.navigation.fragment.findNavController
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.R
import com.callaren.phonelogin.data.OneKeyLoginRequestBean
import com.callaren.phonelogin.page.fragment.PlPhoneInputFrag
import com.callaren.phonelogin.page.fragment.PlVerifyInputFrag
import login.model.LoginApi
import phonelogin.ui.Logger
import android.os.Bundle

class PhoneVerifyCodeRequester(
    private val fragment: PlPhoneInputFrag,
    private val encryptedPhone: String?,
    private val phone: String
) {
    suspend fun requestVerifyCode() {
        fragment.showLoading()
        val bean = OneKeyLoginRequestBean()
        bean.phoneNumber = encryptedPhone
        Logger.logError("PhoneLoginHelper", "phone-get-verify:" + bean.phoneNumber)
        // An exception from creating or calling the API gives null, and so does a null mRetrofit.
        // All of these end in the net_err branch below.
        val result = try {
            PhoneLoginHelper.mRetrofit?.create(LoginApi::class.java)?.requestVerifyCode(
                PhoneLoginHelper.params.pkg,
                PhoneLoginHelper.params.tk,
                "android",
                8,
                bean
            )
        } catch (e: Exception) {
            null
        }

        // The value -100 only marks a missing code in the log line. The branches below test result
        // and message directly.
        val resultCode = result?.message?.code ?: -100
        Logger.logError("PhoneLoginHelper", "phone-getVerifyResultCode:" + resultCode)
        val result1 = result?.message
        // A reply without a message is handled the same way as no reply at all.
        if (result == null || result1 == null) {
            Toast.makeText(
                fragment.requireContext(),
                R.string.str_pl_verify_fail,
                Toast.LENGTH_SHORT,
            ).show()
            PhoneLoginHelper.mPlCallback?.onFailure("-1", "-1", "net_err")
        } else {
            val code = result1.code
            if (code == 200) {
                Toast.makeText(
                    fragment.requireContext(),
                    R.string.str_pl_verify_suc,
                    Toast.LENGTH_SHORT,
                ).show()
                // onFinish is called before navigation, so it fires even if navigation then fails.
                PhoneLoginHelper.mPlCallback?.onFinish()
                try {
                    // The "extra_phone" argument is the plain number, not the encrypted one sent above.
                    // Navigation failures are ignored so hideLoading still runs.
                    fragment.findNavController().navigate(
                        R.id.pn_power_to_target_survey,
                        Bundle().apply { putString(PlVerifyInputFrag.EXTRA_PHONE, phone) },
                    )
                } catch (e: Exception) {
                }
            } else {
                // Every non-200 code is reported before the toast is chosen. A null messageInfo is
                // sent as an empty string.
                PhoneLoginHelper.mPlCallback?.onFailure(
                    code.toString(),
                    result1.messageInfo ?: "",
                    "",
                )
                // Only a 401 whose messageInfo is H4002 gets the interval toast. A 401 with any
                // other info, and every other code, get the generic failure toast.
                if (code == 401) {
                    // "H4002": codes were requested too close together
                    if (result1.messageInfo == "H4002") {
                        Toast.makeText(
                            fragment.requireContext(),
                            R.string.str_pl_verify_time_space_short_text,
                            Toast.LENGTH_SHORT,
                        ).show()
                    } else {
                        Toast.makeText(
                            fragment.requireContext(),
                            R.string.str_pl_verify_fail,
                            Toast.LENGTH_SHORT,
                        ).show()
                    }
                } else {
                    Toast.makeText(
                        fragment.requireContext(),
                        R.string.str_pl_verify_fail,
                        Toast.LENGTH_SHORT,
                    ).show()
                }
            }
        }
        // Every branch reaches this line, because none of them returns early.
        fragment.hideLoading()
    }
}
