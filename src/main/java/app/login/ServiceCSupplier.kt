package app.login

import android.os.Build

/**
 * The device model ("model" header).
 */
object ServiceCSupplier : () -> String {
    override fun invoke() = Build.MODEL
}
