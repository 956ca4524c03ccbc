/*
 * Static helpers that gather app and device facts: an MD5 hex digest, a READ_PHONE_STATE
 * permission check, the version code (kept in a static field after the first read), the build
 * channel from manifest meta-data, the mobile network type and the version name. Read failures are
 * caught and turned into an empty string, false or the unknown network type rather than thrown.
 * getNetworkType relies on hasPhoneStatePermission before it asks TelephonyManager for anything.
 */
package app.bridge;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class AppInfo {

    public static String cachedValue;

    public static String md5(String source) {
        try {
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so for non-ASCII input the digest
            // depends on that charset.
            mdTemp.update(source.getBytes());
            byte[] md = mdTemp.digest();
            StringBuilder sb = new StringBuilder();
            for (byte byte0 : md) {
                // (0xFF & b) | 0xFFFFFF00 gives an int whose hex form always has eight digits, and
                // substring(6) keeps the last two, a zero-padded lowercase pair; byte 0x05 becomes
                // "ffffff05" and then "05".
                sb.append(Integer.toHexString(0xFF & byte0 | 0xFFFFFF00).substring(6));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static boolean hasPhoneStatePermission(Context context) {
        if (null != context) {
            if (Build.VERSION.SDK_INT >= 23) {
                try {
                    Class sCompatClass = Class.forName("android.content.Context");
                    Method checkSelfPermissionMethod = sCompatClass.getMethod("checkSelfPermission", String.class);
                    // On API 23 and later, Context.checkSelfPermission is called by reflection;
                    // any failure there leaves the try and ends at return false.
                    return (Integer) checkSelfPermissionMethod.invoke(context, Manifest.permission.READ_PHONE_STATE)
                            == PackageManager.PERMISSION_GRANTED;
                } catch (Throwable ignore) {
                }
            } else {
                int res = context.getPackageManager()
                        .checkPermission(Manifest.permission.READ_PHONE_STATE, context.getPackageName());
                return res == PackageManager.PERMISSION_GRANTED;
            }

        }
        return false;
    }

    public static String cachedVersionCode;

    public static String getVersionCode(Context ctx) {

        // The cache is filled once, either by success or by "" after a failure, and is not read
        // again here; a null context before any read returns null.
        if (cachedVersionCode == null && ctx != null) {
            try {
                cachedVersionCode = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode + "";
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                cachedVersionCode = "";
            }
        }
        return cachedVersionCode;
    }

    public static String getChannel(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // Any exception, such as a missing package entry or no meta-data bundle, ends in the
            // empty string below.
            return applicationInfo.metaData.getString("app.build.channel", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static int getNetworkType(Context context) {
        int networkType = TelephonyManager.NETWORK_TYPE_UNKNOWN;
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Without the telephony service or the READ_PHONE_STATE permission, the result stays
        // NETWORK_TYPE_UNKNOWN.
        if (telephonyManager != null && AppInfo.hasPhoneStatePermission(context)) {
            // From API 24 (N) the data network type is read; earlier releases use getNetworkType.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                return telephonyManager.getDataNetworkType();
            } else {
                return telephonyManager.getNetworkType();
            }
        }
        return networkType;
    }

    /**
     * The app's versionName, or "" when it can't be read.
     */
    public static String getAppVersionName(Context ctx) {
        try {
            return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
        } catch (Throwable throwable) {
            return "";
        }
    }
}
