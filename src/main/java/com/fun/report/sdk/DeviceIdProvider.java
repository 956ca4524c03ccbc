/*
 * Collects device identifiers for the report SDK, reading each value on demand with nothing
 * cached. getImsi and getMac return null on any failure. getAndroidId and getInstaller need
 * ReportSdk.init to have set appContext.
 */
package com.fun.report.sdk;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import app.report.DeviceIdentity;
import app.report.DeviceIdentityProvider;

import java.net.NetworkInterface;

/**
 * Device values the report SDK sends: the id from the app's DeviceIdentity, the rest read from the system.
 */
public class DeviceIdProvider {

    public String getDeviceId() {
        // Falls back to a new DeviceIdentityProvider when there is no config, or when the config
        // gives no identity.
        DeviceIdentity identity = ReportSdk.config != null ? ReportSdk.config.getDeviceIdentity() : null;
        return (identity != null ? identity : new DeviceIdentityProvider()).deviceId();
    }

    public String getImsi() {
        try {
            return ((TelephonyManager) ReportSdk.appContext.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
        } catch (Throwable e) {
            // 没有读取权限
            return null;
        }
    }

    public String getAndroidId() {
        return Settings.Secure.getString(ReportSdk.appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getMac() {
        try {
            StringBuilder mac = new StringBuilder();
            for (byte b : NetworkInterface.getByName("wlan0").getHardwareAddress()) {
                // Each byte is printed as two lowercase hex digits, negative bytes as their
                // unsigned value, joined by colons; for example, {0x0a, -1} gives 0a:ff.
                mac.append(mac.length() > 0 ? ":" : "").append(String.format("%02x", b));
            }
            return mac.toString();
        } catch (Throwable e) {
            // 没有 wlan0 或系统不给出
            return null;
        }
    }

    public String getInstaller() {
        return ReportSdk.appContext.getPackageManager().getInstallerPackageName(ReportSdk.appContext.getPackageName());
    }
}
