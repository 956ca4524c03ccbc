package login.model

import com.callaren.phonelogin.data.OneKeyLoginRequestBean
import com.callaren.phonelogin.data.OneKeyLoginResultBean
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * The login server: one-key login with the carrier token, a verify code sent to a phone number
 * (requested from the phone page, again from the verify page) and login with that code. loginType is
 * 7 for one-key login and 8 for SMS login.
 */
interface LoginApi {
    /**
     * Every call carries appId, appKey and platform as headers, and loginType per call; as suspend
     * functions, a non-2xx reply throws HttpException instead of returning a bean.
     */
    @POST("login/oneKey")
    suspend fun oneKeyLogin(@Header("appId") appId: String, @Header("appKey") appKey: String, @Header("platform") platform: String,
                            @Header("loginType") loginType: Int, @Body bean: OneKeyLoginRequestBean): OneKeyLoginResultBean

    @POST("login/sms/code")
    suspend fun requestVerifyCode(@Header("appId") appId: String, @Header("appKey") appKey: String, @Header("platform") platform: String,
                                  @Header("loginType") loginType: Int, @Body bean: OneKeyLoginRequestBean): OneKeyLoginResultBean

    /**
     * Same path, headers and body as requestVerifyCode.
     */
    @POST("login/sms/code")
    suspend fun getVerifyCode(@Header("appId") appId: String, @Header("appKey") appKey: String, @Header("platform") platform: String,
                              @Header("loginType") loginType: Int, @Body bean: OneKeyLoginRequestBean): OneKeyLoginResultBean

    @POST("login/sms")
    suspend fun submitVerifyCode(@Header("appId") appId: String, @Header("appKey") appKey: String, @Header("platform") platform: String,
                                 @Header("loginType") loginType: Int, @Body bean: OneKeyLoginRequestBean): OneKeyLoginResultBean
}
