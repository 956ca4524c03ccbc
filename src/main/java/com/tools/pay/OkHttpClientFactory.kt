/*
 * Creates a new OkHttp client on each call of the shared instance. Each client has 30-second
 * connect, read and write timeouts, retries on connection failure, and passes every call through a
 * ParamsInterceptor.
 */
package com.tools.pay

import app.bridge.ParamsInterceptor
import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import okhttp3.TlsVersion
import java.util.concurrent.TimeUnit

class OkHttpClientFactory private constructor(): () -> OkHttpClient {

  override fun invoke(): OkHttpClient {
    // Allows TLS 1.0 through 1.2 with all cipher suites the platform enables; the cleartext spec
    // listed after it also lets plain http URLs through.
    val compatibleSpec = ConnectionSpec.Builder(ConnectionSpec.COMPATIBLE_TLS).apply {
      tlsVersions(
          TlsVersion.TLS_1_2,
          TlsVersion.TLS_1_1,
          TlsVersion.TLS_1_0,
      )
      allEnabledCipherSuites()
    }.build()

    val cleartextSpec = ConnectionSpec.Builder(ConnectionSpec.CLEARTEXT).apply { }.build()
    return OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .retryOnConnectionFailure(true)
        .connectionSpecs(listOf(compatibleSpec, cleartextSpec))
        .addInterceptor(ParamsInterceptor())
        .build()
  }

  companion object {
    val instance = OkHttpClientFactory()
  }
}
