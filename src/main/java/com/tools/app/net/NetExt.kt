/*
 * Builds one lazily created OkHttpClient shared in this package, plus a helper that turns a map
 * into a JSON request body. Each request runs through the logging interceptor first. It then runs
 * through an interceptor that can send calls for one fixed host to a base URL taken from a system
 * property.
 */
package com.tools.app.net

import com.google.gson.Gson
import app.bridge.LoggingInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.ConnectionSpec
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.TlsVersion

/**
 * 创建OkHttpClient
 */
internal val okHttpClient by lazy {
    // 配置支持HTTP，TLS 1.2/1.1/1.0,不加密传输
    val tlsSpec = ConnectionSpec.Builder(ConnectionSpec.COMPATIBLE_TLS).apply {
        tlsVersions(TlsVersion.TLS_1_2, TlsVersion.TLS_1_1, TlsVersion.TLS_1_0)
        allEnabledCipherSuites()
    }.build()
    val cleartextSpec = ConnectionSpec.Builder(ConnectionSpec.CLEARTEXT).build()

    OkHttpClient.Builder().apply {
        connectTimeout(30L, TimeUnit.SECONDS)
        readTimeout(30L, TimeUnit.SECONDS)
        writeTimeout(30L, TimeUnit.SECONDS)
        retryOnConnectionFailure(true) //连接失败后是否重新连接
        connectionSpecs(listOf(tlsSpec, cleartextSpec))
        addInterceptor(LoggingInterceptor())
        // The system property baidu.server.url (the Baidu stand-in) takes the place of aip.baidubce.com.
        addInterceptor { chain ->
            val base = System.getProperty("baidu.server.url")?.toHttpUrl()
            val url = chain.request().url
            chain.proceed(if (base == null || url.host != "aip.baidubce.com") chain.request() else chain.request().newBuilder()
                .url(url.newBuilder().scheme(base.scheme).host(base.host).port(base.port).build()).build())
        }
    }.build()
}

/**
 * 将Map<K, V>转为json，然后转换为Http请求的body
 */
fun <K, V> Map<K, V>.toJsonRequestBody(): RequestBody {
    // A fresh default Gson is used, so the adapters in the gson package do not apply here, and map
    // entries with null values are left out.
    return Gson().toJson(this).toRequestBody("application/json; charset=utf-8".toMediaType())
}
