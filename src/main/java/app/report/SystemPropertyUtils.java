/*
 * Wraps DeviceUtils.getSystemProperty so callers get null both when the lookup fails and when the
 * value is empty.
 */
package app.report;

import android.text.TextUtils;

/**
 * 系统属性工具类
 */
public class SystemPropertyUtils {


    /**
     * 获取系统属性值，如果为空则返回null
     */
    public static String getSystemPropertyOrNull(String key) {
        String value = DeviceUtils.getSystemProperty(key);
        return TextUtils.isEmpty(value) ? null : value;
    }
}
