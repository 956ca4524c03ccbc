package app.login

import android.os.Build

/**
 * The device maker ("vendor" header).
 */
object VendorSupplier : () -> String {
    /**
     * The maker name exactly as the device reports it; its case isn't normalized.
     */
    override fun invoke() = Build.MANUFACTURER
}
