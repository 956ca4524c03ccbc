package util;

import android.content.Context;

import app.bridge.AppInfo;

/**
 * App values of the report URL; digest and version are AppInfo's, the id encoding device.DeviceInfo's.
 */
public class DeviceInfo {

    public static String md5(String source) {
        return AppInfo.md5(source);
    }

    public static String getVersionCode(Context context) {
        return AppInfo.getVersionCode(context);
    }

    public static String getVersionName(Context context) {
        return AppInfo.getAppVersionName(context);
    }

    /**
     * Null or empty gives "" rather than Base64, as device.DeviceInfo.encode does.
     */
    public static String encode(String value) {
        return device.DeviceInfo.encode(value);
    }
}
