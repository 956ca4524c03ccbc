package app.login

import android.os.Build

/**
 * The Android release ("sdk" header).
 */
object OsReleaseSupplier : () -> String {
    /**
     * The user-visible release string, such as "13", not the API level.
     */
    override fun invoke() = Build.VERSION.RELEASE
}
