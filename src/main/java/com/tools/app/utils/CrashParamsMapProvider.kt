/*
 * Builds a fresh map of device details and the default WebView user agent each time the shared
 * instance is invoked, for attaching to crash reports.
 */
package com.tools.app.utils

import android.os.Build
import android.webkit.WebSettings
import com.tools.app.MainThread

/**
 * Collects device and WebView information attached to crash reports.
 */
class CrashParamsMapProvider private constructor() : () -> HashMap<String, String> {

  override fun invoke(): HashMap<String, String> {
    val map = HashMap<String, String>()
    // Any throw is swallowed, so the returned map keeps only the entries put before the failing
    // step.
    try {
      map["MANUFACTURER"] = Build.MANUFACTURER
      map["BRAND"] = Build.BRAND
      map["MODEL"] = Build.MODEL
      map["SDK_INT"] = Build.VERSION.SDK_INT.toString()
      map["RELEASE"] = Build.VERSION.RELEASE
      map["WebViewUserAgent"] = WebSettings.getDefaultUserAgent(MainThread.appContext())
    } catch (e: Throwable) {
    }
    return map
  }

  companion object {
    val instance = CrashParamsMapProvider()
  }
}
