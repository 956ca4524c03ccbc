/*
 * Builds a device identifier and records it. Each read of androidId derives an id from the system
 * ANDROID_ID, stores it in deviceId and saves it through LoginStateBridge. imei reads the handset
 * IMEI by reflection, and only below API 29.
 */
package phonelogin.ui

import android.content.Context
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import com.callaren.phonelogin.PhoneLoginHelper
import java.util.UUID

internal object DeviceInfo {

    var deviceId = ""

    /**
     * A non-blank key gives a name-based UUID, so the same key always yields the same id. A blank
     * or null key gives a new random id on every call. Hyphens are removed, leaving 32 hex
     * characters after the prefix.
     */
    private fun createId(prefix: String, key: String?): String {
        val uuid = if (key.isNullOrBlank()) {
            UUID.randomUUID().toString()
        } else {
            UUID.nameUUIDFromBytes(key.toByteArray()).toString()
        }
        deviceId = prefix + uuid.replace("-", "")
        LoginStateBridge.instance.saveUdid(deviceId)
        return deviceId
    }

    val androidId: String
        get() {
            return try {
                val androidId = Settings.Secure.getString(
                    PhoneLoginHelper.application.contentResolver,
                    Settings.Secure.ANDROID_ID
                )
                createId("", androidId)
            } catch (e: Exception) {
                createId("", "")
            }
        }
    val imei: String
        get() {
            try {
                // From API 29 on, and on any exception, the result is an empty string.
                if (Build.VERSION.SDK_INT < 29) {
                    val tm = PhoneLoginHelper.application.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                    //noinspection JavaReflectionMemberAccess
                    //noinspection deprecation
                    val method = tm.javaClass.getMethod("getImei", *arrayOfNulls<Class<*>>(0))
                    return method.invoke(tm) as String
                }
            } catch (e: Exception) {
            }
            return ""
        }

}
