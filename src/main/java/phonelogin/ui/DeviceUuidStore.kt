/*
 * Saves a device identifier string under key_udid in a private SharedPreferences file, which is
 * opened through PhoneLoginHelper.application when an instance is built.
 */
package phonelogin.ui

import android.content.Context
import android.content.SharedPreferences
import com.callaren.phonelogin.PhoneLoginHelper

internal abstract class DeviceUuidStore {

    val prefs: SharedPreferences = getDevicePrefs()

    /**
     * The write is asynchronous because of apply(), and a null udid removes the key.
     */
    fun saveUdid(udid: String?) = prefs.edit().putString("key_udid", udid).apply()

    internal companion object {
        fun getDevicePrefs(): SharedPreferences {
            return PhoneLoginHelper.application.getSharedPreferences("sp_phone_login_device_uuid", Context.MODE_PRIVATE)
        }
    }
}
