package app.report;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.fun.report.sdk.FunReportSdk;
import com.fun.report.sdk.ReportSdk;

import util.DeviceInfo;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Appends device, app and stored-config values to baseUrl as a query string.
 */
public class UrlParamBuilder {
    public static String aCode;
    public static String oCode;
    public static String oCodeSource = "";

    public static String buildRequestUrl(Context context, String baseUrl) {
        StringBuilder builder = new StringBuilder(baseUrl);
        if (baseUrl.contains("?")) {
            builder.append("&");
        } else {
            builder.append("?");
        }

        // A HashMap, so parameter order in the URL is unspecified.
        Map<String, Object> params = new HashMap<>();

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        params.put("w", displayMetrics.widthPixels);
        params.put("h", displayMetrics.heightPixels);
        params.put("model", Build.MODEL);
        params.put("manu", Build.MANUFACTURER);
        params.put("brand", Build.BRAND);
        params.put("sysv", Build.VERSION.SDK_INT);
        String imsi = ReportSdk.getDeviceIdProvider().getImsi();
        // Both keys carry the same hash. An empty IMSI sends an empty value instead of a hash.
        params.put("immd5", TextUtils.isEmpty(imsi) ? "" : DeviceInfo.md5(imsi));
        params.put("imnewmd5", TextUtils.isEmpty(imsi) ? "" : DeviceInfo.md5(imsi));
        params.put("local", Locale.getDefault().getCountry());

        String operatorCode = "";
        // Any failure leaves opcode empty instead of aborting the whole URL.
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                operatorCode = telephonyManager.getNetworkOperator();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        params.put("opcode", operatorCode);

        int netType = 0;
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Without READ_PHONE_STATE, net is sent as 0. API 24 and later use getDataNetworkType.
        if (telephonyManager != null
            &&  SkuHelper.hasPermission(context, android.Manifest.permission.READ_PHONE_STATE)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                netType = telephonyManager.getDataNetworkType();
            } else {
                netType = telephonyManager.getNetworkType();
            }
        }
        params.put("net", netType);
        params.put("sdkna", FunReportSdk.getInstance().getSdkName());
        params.put("appv", DeviceInfo.getVersionCode(context));
        params.put("appvn", DeviceInfo.getVersionName(context));
        params.put("app", context.getPackageName());

        params.put("anid", "");
        params.put("oaid", "");

        // Cached in statics once non-empty. An empty result is recomputed on each call.
        if (TextUtils.isEmpty(aCode)) {
            aCode = DeviceInfo.encode(ReportSdk.getDeviceIdProvider().getAndroidId());
        }
        params.put("a_code", aCode);
        if (TextUtils.isEmpty(oCode)) {
            oCode = DeviceInfo.encode(oCodeSource);
        }
        params.put("o_code", oCode);
        String mac = ReportSdk.getDeviceIdProvider().getMac();
        params.put("mac", TextUtils.isEmpty(mac) ? "" : mac);
        params.put("tk", ReportSdk.config != null ? ReportSdk.config.getAppId() : "");
        params.put("plat", "android");

        // Read once per process. Without a meta-data bundle, appChannel stays empty, so the lookup
        // repeats and channel is sent empty.
        if (TextUtils.isEmpty(SkuHelper.appChannel)) {
            String channelName = "unknown";
            try {
                PackageManager packageManager = context.getPackageManager();
                ApplicationInfo appInfo = packageManager.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
                Bundle metaData = appInfo.metaData;
                if (metaData != null) {
                    channelName = metaData.getString("app.build.channel", "unknown");
                    SkuHelper.appChannel = channelName;
                    Log.e("FunReportSdk", "appBuildChannel = " + channelName);
                }
            } catch (PackageManager.NameNotFoundException e) {
                SkuHelper.appChannel = channelName;
            }
        }
        params.put("channel", SkuHelper.appChannel);
        // -1 means not read yet. A failed lookup stores 0 so it is not retried.
        if (SkuHelper.firstInstallTime <= -1) {
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                SkuHelper.firstInstallTime = packageInfo.firstInstallTime;
                if (ReportSdk.isDebug()) {
                    Log.e("FunReportSdk", "getFirstInstallTime firstInstallTime = " + SkuHelper.firstInstallTime);
                }
            } catch (PackageManager.NameNotFoundException e) {
                SkuHelper.firstInstallTime = 0L;
            }
        }
        params.put("fis", SkuHelper.firstInstallTime);
        params.put("installer", ReportSdk.getDeviceIdProvider().getInstaller());
        params.put("ts", System.currentTimeMillis());

        // Checked once per process. Any reflection failure counts as not Harmony.
        if(SkuHelper.harmonyOsFlag == null) {
            // 判断是不是鸿蒙系统
            try {
                Class<?> buildEx = Class.forName("com.huawei.system.BuildEx");
                Method getOsBrand = buildEx.getMethod("getOsBrand");
                Object osBrand = getOsBrand.invoke(buildEx);
                SkuHelper.harmonyOsFlag = (osBrand != null && "Harmony".equalsIgnoreCase(osBrand.toString()));
            } catch (Throwable th) {
                SkuHelper.harmonyOsFlag = false;
            }
        }

        // harmony_os_vc is sent only on Harmony, as "" when the property is empty or unreadable.
        if (SkuHelper.harmonyOsFlag) {
            // 获取HarmonyOS版本号
            if(SkuHelper.harmonyOsVersion == null) {
                try {
                    Class<?> systemPropertyClass = Class.forName("android.os.SystemProperties");
                    Method get = systemPropertyClass.getDeclaredMethod("get", String.class);
                    String version = (String) get.invoke(systemPropertyClass, "hw_sc.build.platform.version");
                    SkuHelper.harmonyOsVersion = TextUtils.isEmpty(version) ? "" : version;
                } catch (Throwable th) {
                    th.printStackTrace();
                    SkuHelper.harmonyOsVersion = "";
                }
            }
            params.put("harmony_os_vc", SkuHelper.harmonyOsVersion);
        }

        // The four ad fields are sent only when an init config is stored, and empty values go out
        // as "".
        InitConfig config = ConfigStore.getInitConfig();
        if (config != null) {
            params.put("cid", TextUtils.isEmpty(config.channel) ? "" : config.channel); //渠道编码
            params.put("ad_cpid", TextUtils.isEmpty(config.channelPartnerId) ? "" : config.channelPartnerId);
            params.put("ad_aid", TextUtils.isEmpty(config.adId) ? "" : config.adId);
            params.put("ad_cid", TextUtils.isEmpty(config.campaignId) ? "" : config.campaignId);
        }

        // When the token is empty, the key is left out entirely.
        if (!TextUtils.isEmpty(ReportSdk.accessToken)) {
            params.put("accessToken", ReportSdk.accessToken);
        }

        params.put("root", ReportSdk.isRooted());
        params.put("vpn", NetworkUtils.isVpnConnected(ReportSdk.appContext));
        params.put("vpn2", NetworkUtils.hasVpnInterface());
        // A missing setting defaults to 0, which is sent as false.
        params.put("adb", Settings.Secure.getInt(ReportSdk.appContext.getContentResolver(), Settings.Global.ADB_ENABLED, 0) != 0);
        params.put("a11y", ReportSdk.isAccessibilityEnabled());

        // Only String values are URI-encoded. Numbers and booleans go out as their text, e.g.
        // w=1080 or root=true. Keys are not encoded.
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            builder.append(entry.getKey()).append("=");
            Object value = entry.getValue();
            if (value instanceof String) {
                value = Uri.encode((String)value);
            }
            builder.append(value).append("&");
        }

        // Removes the trailing "&". params is never empty, so the last character is always "&".
        builder.deleteCharAt(builder.length() - 1);
        return builder.toString();
    }
}
