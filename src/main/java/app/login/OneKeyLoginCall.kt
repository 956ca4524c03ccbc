/*
 * Sends the one-key login request through LoginApi with pkg and tk from PhoneLoginHelper.params,
 * the platform string android, the fixed value 7 and the given bean.
 */
package app.login

import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.data.OneKeyLoginRequestBean
import com.callaren.phonelogin.data.OneKeyLoginResultBean
import login.model.LoginApi

class OneKeyLoginCall(
    val api: LoginApi,
    val bean: OneKeyLoginRequestBean
) {
    suspend fun call(): OneKeyLoginResultBean {
        return api.oneKeyLogin(
            PhoneLoginHelper.params.pkg,
            PhoneLoginHelper.params.tk,
            "android",
            7,
            bean
        )
    }
}
