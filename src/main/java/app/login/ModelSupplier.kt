package app.login

import android.os.Build

/**
 * The device model ("model" header).
 */
object ModelSupplier : () -> String {
    /**
     * Build.MODEL is fixed for the device, so every call returns the same value.
     */
    override fun invoke() = Build.MODEL
}
