/*
 * Wraps the payment server's HTTP endpoints in one singleton. login and logout block the calling
 * thread and return a flag, while the other calls suspend in suspendCancellableCoroutine and hand
 * an enqueued call to a callback that resumes the coroutine. Every request takes its address from
 * baseUrl, which is recomputed on each access. Each request goes through one of two lazily built
 * clients, which differ in their timeouts and in whether RegisterInterceptor is installed.
 */
package com.tools.pay

import app.bridge.ApiResponseCallback
import app.bridge.ResponseWrapper
import app.bridge.LoggingInterceptor
import app.bridge.ParamsInterceptor
import app.bridge.RegisterInterceptor
import app.bridge.toJsonBody
import app.bridge.SandboxEnvironment
import app.model.PayOrder
import app.model.SubscribeInfo
import app.response.BaseResponse
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import java.io.IOException
import java.net.HttpURLConnection
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.ConnectionSpec
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.TlsVersion

object PayApi {
    /**
     * 登录接口
     *
     * @return 是否登录成功
     */
    fun login(): Boolean {
        // Runs synchronously on the long-timeout client and posts an empty JSON object; among
        // these calls, only login sets the Register header.
        val url = baseUrl + "/api/v1/user/login"
        val request = Request.Builder()
            .url(url)
            .header("Register", "true")
            .post("{}".toRequestBody("application/json; charset=utf-8".toMediaType()))
            .build()
        return try {
            val response = client.newCall(request).execute()
            val responseData = response.use { if (it.isSuccessful) it.body?.string().orEmpty() else "" }
            // Success is read from message.code in the body, not from the HTTP status:
            // {"message":{"code":200}} gives true, and code 401 gives false. An empty or malformed
            // body, or a missing message or code field, throws inside the try and ends as false.
            val jsonObject =
                GsonProvider.gson().fromJson(responseData, JsonObject::class.java).getAsJsonObject("message")
            val code = jsonObject.get("code").asInt
            code == HttpURLConnection.HTTP_OK
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 退出登录
     */
    fun logout(): Boolean {
        val url = baseUrl + "/api/v1/user/logout"
        val request = Request.Builder()
            .url(url)
            .get()
            .build()
        return try {
            // Logout uses the 10-second client, which has no RegisterInterceptor; the body is
            // judged the same way as in login.
            val response = shortTimeoutClient.newCall(request).execute()
            val responseData = response.use { if (it.isSuccessful) it.body?.string().orEmpty() else "" }
            val jsonObject =
                GsonProvider.gson().fromJson(responseData, JsonObject::class.java).getAsJsonObject("message")
            val code = jsonObject.get("code").asInt
            code == HttpURLConnection.HTTP_OK
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 获取订阅信息
     */
    suspend fun subscribeInfo(payChannel: Int? = null): SubscribeInfo? {
        return suspendCancellableCoroutine { continuation ->
            val url = baseUrl + "/api/v1/user/subscribe/info"
            // payChannel becomes a query parameter only when given: 3 yields
            // .../subscribe/info?payChannel=3, and null leaves the URL bare.
            val requestUrl = payChannel?.let { "$url?payChannel=$it" } ?: url
            val request = Request.Builder()
                .url(requestUrl)
                .get()
                .build()
            // SubscribeInfoCallback resumes this coroutine from OkHttp's callback thread.
            client.newCall(request).enqueue(SubscribeInfoCallback(continuation))
        }
    }

    /**
     * 鉴权
     *
     * @param name 姓名
     * @param pwd 密码
     *
     * @return 返回数据是否为已退款状态
     */
    suspend fun audit(name: String, pwd: String): Boolean {
        val baseResponse: BaseResponse? = suspendCancellableCoroutine { continuation ->
            val url = baseUrl + "/api/v1/vip/audit"
            val requestBody = mapOf("name" to name, "pwd" to pwd)
            val request = Request.Builder()
                .url(url)
                .post(requestBody.toJsonBody())
                .build()
            client.newCall(request).enqueue(ApiResponseCallback(continuation))
        }
        // == true folds a null response, null data or a false isRefunded() into false, so the
        // result is true only for a refunded payload.
        return baseResponse?.data?.isRefunded() == true
    }

    /**
     * 下单支付
     *
     * @param skuId 商品ID
     * @param customData 自定义数据，以JSON字符串提交
     *
     */
    suspend fun pay(skuId: String, customData: Map<Any, Any>? = null): PayOrder? {
        return suspendCancellableCoroutine { continuation ->
            val url = baseUrl + "/api/v1/sku/payment/pay"
            // payType and supportSignFirst are always sent as 1; only skuId and the optional
            // customData vary per call.
            val formData = mutableMapOf<String, Any>("skuId" to skuId, "payType" to 1, "supportSignFirst" to 1)
            customData?.let {
                // customData is stored as a JSON string rather than a nested object, so mapOf("a"
                // to 1) puts the string {"a":1} in the field.
                formData["customData"] = GsonProvider.gson().toJson(it)
            }
            val request = Request.Builder()
                .url(url)
                .post(formData.toJsonBody())
                .build()
            client.newCall(request).enqueue(PayCallback(continuation))
        }
    }

    /**
     * 华为支付校验
     *
     * @return 是否支付校验通过
     */
    suspend fun verifyHuawei(originalJson: String, dataSignature: String): Boolean {
        val baseResponse: BaseResponse? = suspendCancellableCoroutine { continuation ->
            val url = baseUrl + "/api/v1/payment/huawei/verify"
            val jsonData = mapOf(
                "originalJson" to originalJson,
                "dataSignature" to dataSignature
            )
            val request = Request.Builder()
                .url(url)
                .post(jsonData.toJsonBody())
                .build()
            client.newCall(request).enqueue(ApiResponseCallback(continuation))
        }
        // Same null folding as audit: a missing response or missing data yields false.
        return baseResponse?.data?.isRefunded() == true
    }

    /**
     * Parses the pay response into a PayOrder and resumes the caller of pay. The result is null
     * when the transport fails, the status is not 2xx, the body is empty, parsing throws or data
     * is not a PayOrder.
     */
    class PayCallback(private val continuation: CancellableContinuation<PayOrder?>) : Callback {
        class PayResultType : TypeToken<ResponseWrapper<PayOrder>>()

        override fun onFailure(call: Call, e: IOException) {
            e.printStackTrace()
            if (continuation.isActive) {
                continuation.resume(null)
            }
        }

        override fun onResponse(call: Call, response: Response) {
            var payOrder: PayOrder? = null
            // use closes the response before parsing starts, and only a 2xx status keeps the body
            // text.
            val responseData = response.use { if (it.isSuccessful) it.body?.string().orEmpty() else "" }
            if (responseData.isNotEmpty()) {
                try {
                    val result: ResponseWrapper<*>? = GsonProvider.gson().fromJson(responseData, PayResultType().type)
                    payOrder = result?.data as? PayOrder
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // This guard stops a cancelled coroutine from being resumed after a late response.
            if (continuation.isActive) {
                continuation.resume(payOrder)
            }
        }
    }

    /**
     * Follows the same flow as PayCallback but produces a SubscribeInfo for subscribeInfo.
     */
    class SubscribeInfoCallback(private val continuation: CancellableContinuation<SubscribeInfo?>) : Callback {
        /**
         * The TypeToken subclass carries ResponseWrapper<SubscribeInfo> as a runtime Type, so Gson
         * fills data with that class.
         */
        class SubscribeInfoResultType : TypeToken<ResponseWrapper<SubscribeInfo>>()

        override fun onFailure(call: Call, e: IOException) {
            e.printStackTrace()
            if (continuation.isActive) {
                continuation.resume(null)
            }
        }

        override fun onResponse(call: Call, response: Response) {
            var subscribeInfo: SubscribeInfo? = null
            val responseData = response.use { if (it.isSuccessful) it.body?.string().orEmpty() else "" }
            if (responseData.isNotEmpty()) {
                try {
                    val result: ResponseWrapper<*>? = GsonProvider.gson().fromJson(responseData, SubscribeInfoResultType().type)
                    subscribeInfo = result?.data as? SubscribeInfo
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            if (continuation.isActive) {
                continuation.resume(subscribeInfo)
            }
        }
    }

    /**
     * Built on first access and then shared by every call made through client; it uses 20-second
     * connect, read and write timeouts.
     */
    private val longTimeoutClient by lazy {
        // 允许的TLS版本
        val allowCompatibleTls = ConnectionSpec.Builder(ConnectionSpec.COMPATIBLE_TLS)
            .tlsVersions(TlsVersion.TLS_1_2, TlsVersion.TLS_1_1, TlsVersion.TLS_1_0)
            .allEnabledCipherSuites()
            .build()
        // 允许明文流量
        val cleartextSpec = ConnectionSpec.Builder(ConnectionSpec.CLEARTEXT).build()
        // Both connection specs are passed, so the client accepts https with TLS 1.0 to 1.2 as
        // well as plain http base URLs; interceptors run in the order they are added.
        OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .connectionSpecs(listOf(allowCompatibleTls, cleartextSpec))
            .addInterceptor(RegisterInterceptor())
            .addInterceptor(ParamsInterceptor())
            .addInterceptor(LoggingInterceptor())
            .build()
    }

    /**
     * Only logout uses this client: 10-second timeouts and no RegisterInterceptor, with the same
     * TLS and cleartext setup as the long-timeout client.
     */
    private val shortTimeoutClient by lazy {
        // 允许的TLS版本
        val allowCompatibleTls = ConnectionSpec.Builder(ConnectionSpec.COMPATIBLE_TLS)
            .tlsVersions(TlsVersion.TLS_1_2, TlsVersion.TLS_1_1, TlsVersion.TLS_1_0)
            .allEnabledCipherSuites()
            .build()
        // 允许明文流量
        val cleartextSpec = ConnectionSpec.Builder(ConnectionSpec.CLEARTEXT).build()
        OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .connectionSpecs(listOf(allowCompatibleTls, cleartextSpec))
            .addInterceptor(ParamsInterceptor())
            .addInterceptor(LoggingInterceptor())
            .build()
    }

    /**
     * As a getter, it is evaluated on every request. The pay.server.url system property wins when
     * set; otherwise PaySdk.payConfig.environment picks the host.
     */
    val baseUrl: String
        get() = System.getProperty("pay.server.url") ?: when (PaySdk.payConfig.environment) {
            // SandboxEnvironment selects the plain-http host, and any other environment uses the
            // https host.
            SandboxEnvironment -> {
                "http://203.0.113.16:9977"
            }
            else -> {
                "https://pay.example"
            }
        }

    /**
     * Public alias for the long-timeout client; the first read triggers its lazy construction.
     */
    val client: OkHttpClient
        get() = longTimeoutClient
}
