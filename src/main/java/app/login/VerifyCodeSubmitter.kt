/*
 * Requests a verification code for a phone number and reports the outcome through toasts and
 * PhoneLoginHelper's failure callback. submit shows the loading state and builds the request bean.
 * It then calls getVerifyCode through PhoneLoginHelper's Retrofit instance, branches on the
 * response message code and hides the loading state at the end. It suspends, so it must run in a
 * coroutine.
 */
package app.login

import android.widget.Toast
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.R
import com.callaren.phonelogin.data.OneKeyLoginRequestBean
import com.callaren.phonelogin.page.fragment.PlVerifyInputFrag
import login.model.LoginApi
import phonelogin.ui.Logger

class VerifyCodeSubmitter(
    val fragment: PlVerifyInputFrag,
    val phone: String?
) {
    suspend fun submit() {
        fragment.showLoading()
        val requestBean = OneKeyLoginRequestBean().apply { phoneNumber = phone }
        Logger.logError("PhoneLoginHelper", "get-verify:${requestBean.phoneNumber}")
        // Both a thrown exception and a null Retrofit instance leave entity null, so either case
        // ends up in the network-failure branch below.
        val entity = try {
            PhoneLoginHelper.mRetrofit?.create(LoginApi::class.java)?.getVerifyCode(
                PhoneLoginHelper.params.pkg,
                PhoneLoginHelper.params.tk,
                "android",
                8,
                requestBean
            )
        } catch (e: Exception) {
            null
        }
        // When no code is available, -100 is only logged and is not passed to the callback.
        Logger.logError("PhoneLoginHelper", "getVerifyResultCode:${entity?.message?.code ?: -100}")
        entity?.message?.let { message ->
            when (message.code) {
                // A 200 shows the success toast and then starts the fragment's verify countdown.
                200 -> {
                    Toast.makeText(
                        fragment.requireContext(),
                        R.string.str_pl_verify_suc,
                        Toast.LENGTH_SHORT
                    ).show()
                    fragment.startVerifyCountDown()
                }

                401 -> {
                    PhoneLoginHelper.mPlCallback?.onFailure(
                        message.code.toString(),
                        message.messageInfo ?: "",
                        ""
                    )
                    // Within a 401, a messageInfo equal to H4002 shows the
                    // str_pl_verify_time_space_short_text toast, and any other value shows the
                    // generic failure toast.
                    if (entity.message?.messageInfo == "H4002") {
                        Toast.makeText(
                            fragment.requireContext(),
                            R.string.str_pl_verify_time_space_short_text,
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        Toast.makeText(
                            fragment.requireContext(),
                            R.string.str_pl_verify_fail,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

                else -> {
                    PhoneLoginHelper.mPlCallback?.onFailure(
                        message.code.toString(),
                        message.messageInfo ?: "",
                        ""
                    )
                    Toast.makeText(
                        fragment.requireContext(),
                        R.string.str_pl_verify_fail,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        } ?: run {
            // This runs when entity or its message is null, for example after a thrown request,
            // and reports -1, -1 and net_err.
            Toast.makeText(
                fragment.requireContext(),
                R.string.str_pl_verify_fail,
                Toast.LENGTH_SHORT
            ).show()
            PhoneLoginHelper.mPlCallback?.onFailure("-1", "-1", "net_err")
        }
        // Runs after whichever branch was taken.
        fragment.hideLoading()
    }
}
