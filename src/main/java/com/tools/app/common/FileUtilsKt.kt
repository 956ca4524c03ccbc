/*
 * Holds the OkHttp download client, built once on first access. It uses 60 s connect and 30 s
 * read/write timeouts, retries failed connections, and allows TLS 1.0–1.2 with all enabled cipher
 * suites, plus plain HTTP.
 */
package com.tools.app.common

import java.util.concurrent.TimeUnit
import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import okhttp3.TlsVersion

val downloadClient by lazy {
    val cs = ConnectionSpec.Builder(ConnectionSpec.COMPATIBLE_TLS)
        .tlsVersions(TlsVersion.TLS_1_2, TlsVersion.TLS_1_1, TlsVersion.TLS_1_0)
        .allEnabledCipherSuites().build()
    val cs2 = ConnectionSpec.Builder(ConnectionSpec.CLEARTEXT).build()
    val builder = OkHttpClient.Builder()
        .connectTimeout(60, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .retryOnConnectionFailure(true)
        .connectionSpecs(
            listOf(cs, cs2)
        )
    return@lazy builder.build()
}
