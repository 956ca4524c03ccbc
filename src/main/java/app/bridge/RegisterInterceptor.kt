/*
 * Makes sure a login call has succeeded before requests go out, and retries a request once after
 * logging in again when the server answers with status code 300 and error code H3015. Requests
 * carrying the Register header skip both steps. The login result is kept in PrefsStore.hasRegister
 * and shared by all threads. A volatile generation counter lets concurrent H3015 answers cause a
 * single re-login per login round. The body is read into a string and then rebuilt so the caller
 * can still read it.
 */
package app.bridge

import app.response.BaseResponse
import com.tools.pay.GsonProvider
import com.tools.pay.PayApi
import com.tools.pay.PrefsStore
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class RegisterInterceptor : Interceptor {
    /**
     * Raised after each H3015 re-login and compared with the value captured before proceeding.
     */
    @Volatile
    private var registerGeneration = 0

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val requestBuilder = request.headers.newBuilder()
        val hasRegisterHead = request.header(
            REGISTER_HEAD_KEY
        ) != null //标识头
        // Checked again under the lock so parallel first requests share one login call instead of
        // making one each.
        if (!hasRegisterHead && !PrefsStore.hasRegister) {
            synchronized(this) {
                if (!PrefsStore.hasRegister) {
                    PrefsStore.hasRegister = PayApi.login()
                }
            }
        }
        val registered = PrefsStore.hasRegister
        // Captured before the call so a late H3015 can tell whether another thread has already
        // logged in again.
        val generation = registerGeneration
        val proceed =chain.proceed(request.newBuilder().headers(requestBuilder.build()).build())

        val body = proceed.body
        // Reading consumes the stream, which is why the response is rebuilt from this string at
        // the end.
        val bodyString = body?.string() ?: ""

        try {
            if (!hasRegisterHead && bodyString.isNotEmpty()) {
                val baseResponse = GsonProvider.gson()
                    .fromJson<BaseResponse>(
                        bodyString,
                        BaseResponse::class.java
                    )
                /**
                 * 未注册的情况下返回{"status" : {"code" : 300,"errorCode" : "H3015"}}必须注册
                 * 重试重新注册一次
                 */
                if (registered && baseResponse.status?.code == 300  && baseResponse.status?.errorCode == "H3015") {
                    synchronized(this) {
                        // Only the first request answered H3015 for a given login registers again;
                        // the others reuse that result.
                        if (registerGeneration == generation) {
                            PrefsStore.hasRegister = false
                            AppLog.log("H3015, register again")

                            PrefsStore.hasRegister = PayApi.login()
                            registerGeneration++
                        }
                    }
                    AppLog.log("start original request again")

                    val proceed =chain.proceed(request.newBuilder().headers(requestBuilder.build()).build())
                    return proceed
                }
            }
        } catch (e: Exception) {
            //出错时忽略，按原响应返回
        }
        return proceed.newBuilder()
            .body(bodyString.toResponseBody(body?.contentType())).build()
    }

    companion object {
        private const val REGISTER_HEAD_KEY = "Register"
    }
}
