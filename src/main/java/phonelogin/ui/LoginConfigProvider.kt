package phonelogin.ui

import com.callaren.phonelogin.PhoneLoginHelper

/**
 * Display values of the device headers, under the names their suppliers call: token() is the
 * screen width, create() the screen height (pixels) and deviceId() the density (dpi).
 */
internal object LoginConfigProvider {
    /**
     * Read on every call, so a rotation or display change shows in the next value.
     */
    private val metrics get() = PhoneLoginHelper.application.resources.displayMetrics

    fun token(): String? = metrics.widthPixels.toString()

    fun create(): Any? = metrics.heightPixels

    fun deviceId(): Any? = metrics.densityDpi
}
