package app.report;

import com.fun.report.sdk.ReportSdk;

import device.DeviceInfo;

public class DeviceIdentityProvider implements DeviceIdentity {
    @Override
    public String getDeviceId() {
        return DeviceInfo.getDeviceId(ReportSdk.context);
    }

    @Override
    public String getInstallId() {
        return DeviceInfo.getInstallId(ReportSdk.context);
    }

    @Override
    public String getAnonymousId() {
        return DeviceInfo.getAnonymousId(ReportSdk.context);
    }

    @Override
    public String getUserId() {
        return DeviceInfo.getUserId(ReportSdk.context);
    }
}
