/*
 * Answers each DeviceIdentity method with one DeviceInfo lookup on the shared ReportSdk.context,
 * so that context must be set before any identifier is requested.
 */
package app.report;

import com.fun.report.sdk.ReportSdk;

import device.DeviceInfo;

public class DeviceIdentityProvider implements DeviceIdentity {
    @Override
    public String deviceId() {
        return DeviceInfo.getDeviceId(ReportSdk.context);
    }

    @Override
    public String secondaryId() {
        return DeviceInfo.getInstallId(ReportSdk.context);
    }

    @Override
    public String extendedId() {
        return DeviceInfo.getAnonymousId(ReportSdk.context);
    }

    @Override
    public String customId() {
        return DeviceInfo.getUserId(ReportSdk.context);
    }
}
