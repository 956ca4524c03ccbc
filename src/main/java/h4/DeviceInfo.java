/*
 * Gives a value's MD5 digest by delegating to AppInfo.md5.
 */
package h4;

import app.bridge.AppInfo;

public class DeviceInfo {

    public static String hash(String value) {
        return AppInfo.md5(value);
    }
}
