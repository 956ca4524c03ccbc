package token;

import android.content.Context;
import android.content.SharedPreferences;

import app.bridge.AppInfo;
import device.DeviceInfo;

/**
 * The app's token (tk): the one saved on this device, else the digest of device id and package, then saved.
 */
public class TokenProvider {

    public static String getSavedToken(Context context) {
        return getPrefs(context).getString("tk", null);
    }

    public static String getTK(Context context) {
        String tk = getSavedToken(context);
        if (tk == null) {
            // Device id and package are joined without a separator, e.g. "x" and "p" digest "xp".
            // Once saved, tk no longer follows the device id.
            tk = AppInfo.md5(DeviceInfo.getDeviceId(context) + context.getPackageName());
            getPrefs(context).edit().putString("tk", tk).apply();
        }
        return tk;
    }

    public static String getToken(Context context) {
        return getTK(context);
    }

    private static SharedPreferences getPrefs(Context context) {
        // Same "device_info" file as DeviceInfo, so "tk" must stay apart from its keys.
        return context.getSharedPreferences("device_info", Context.MODE_PRIVATE);
    }
}
