package app.login

import android.os.Build

/**
 * The device maker ("vendor" header).
 */
object ServiceDSupplier : () -> String {
    override fun invoke() = Build.MANUFACTURER
}
