/*
 * Reads named ids from the device_info preferences, creating each on first read and saving it so
 * that later reads return the same value. The device id is seeded from ANDROID_ID, while the
 * install, anonymous and user ids are random; the extended id is the anonymous id.
 */
package device;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Ids of this device and of this install, made once and kept in the app's preferences.
 */
public class DeviceInfo {

    public static String getDeviceId(Context context) {
        return getId(context, "device_id", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    public static String deviceId(Context context) {
        return getDeviceId(context);
    }

    public static String getInstallId(Context context) {
        return getId(context, "install_id", null);
    }

    public static String getAnonymousId(Context context) {
        return getId(context, "anonymous_id", null);
    }

    public static String getExtendedId(Context context) {
        return getAnonymousId(context);
    }

    public static String getUserId(Context context) {
        return getId(context, "user_id", null);
    }

    public static void fetchDeviceId(Context context, DeviceIdCallback callback) {
        callback.onDeviceId(getDeviceId(context));
    }

    // 没有值时为空串
    public static String encode(String value) {
        // NO_WRAP keeps the Base64 text on one line with no trailing newline.
        return TextUtils.isEmpty(value) ? "" : Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    // 首次读取时生成: 有种子时由种子得出, 否则随机
    private static String getId(Context context, String key, String seed) {
        SharedPreferences prefs = context.getSharedPreferences("device_info", Context.MODE_PRIVATE);
        String id = prefs.getString(key, null);
        if (id == null) {
            // A name-based UUID is the same for the same seed bytes, so a cleared store gives the
            // same device id again while ANDROID_ID is unchanged.
            id = (TextUtils.isEmpty(seed) ? UUID.randomUUID() : UUID.nameUUIDFromBytes(seed.getBytes())).toString();
            prefs.edit().putString(key, id).apply();
        }
        return id;
    }
}
