/*
 * Holds the reporting settings the SDK reads, such as base URL, app id, switches and identity
 * provider. The constructor is private, so these settings are assembled only through the nested
 * Builder, whose build() copies each builder field into a new instance.
 */
package app.report;

import android.text.TextUtils;

import com.fun.report.sdk.ReportSdk;

import java.util.ArrayList;
import java.util.List;

/**
 * 初始化配置项
 */
public class ReportConfig {
    //服务域名
    private String baseUrl;
    //渠道号
    private String channel;
    //应用唯一ID
    private String appId;
    //回调监听
    private ReportListener listener;
    //模块SdkVersion
    private String sdkVersion;

    //上报网络状态
    private boolean wifiOnly;
    //是否开启上报
    private boolean enabled;
    //是否开启数据压缩
    private boolean compressed;
    //需要上报的数据类
    private List<Class<?>> reportClasses = null;
    //回传业务方的唯一标示
    private DeviceIdentity deviceIdentity;

    private ReportConfig() {

    }

    public boolean isWifiOnly() {
        return wifiOnly;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getAppId() {
        return appId;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public ReportListener getListener() {
        return listener;
    }

    public DeviceIdentity getDeviceIdentity() {
        return deviceIdentity;
    }

    public String getChannel() {
        return channel;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    /**
     * Never returns null: a null field yields a new empty list on each call, while a set list is
     * returned itself, so changes to it reach the config.
     */
    public List<Class<?>> getReportClasses() {
        List<Class<?>> reportClasses = this.reportClasses;
        return reportClasses == null ? new ArrayList<Class<?>>() : reportClasses;
    }

    public static class Builder {
        private String appId;
        private ReportListener listener;
        private boolean wifiOnly;
        private boolean enabled;
        private boolean compressed;
        /**
         * Starts as an empty list that build() hands over by reference, so the builder and the
         * built config share it.
         */
        private List<Class<?>> reportClasses = new ArrayList<>();
        private DeviceIdentity deviceIdentity;
        private String channel;
        private String sdkVersion;
        /**
         * Defaults to ReportSdk.getServerUrl(), read once when the builder is created.
         */
        private String baseUrl = ReportSdk.getServerUrl();

        public Builder() {

        }

        public ReportConfig build() {
            // A null or empty app id aborts the build with a RuntimeException; token(...) is the
            // builder method that sets it.
            if (TextUtils.isEmpty(appId)) {
                throw new RuntimeException("");
            }
            ReportConfig config = new ReportConfig();
            config.appId = this.appId;
            config.channel = this.channel;
            config.listener = this.listener;
            config.reportClasses = this.reportClasses;
            config.enabled = this.enabled;
            config.wifiOnly = this.wifiOnly;
            config.compressed = this.compressed;
            config.sdkVersion = this.sdkVersion;
            config.baseUrl = this.baseUrl;
            config.deviceIdentity = this.deviceIdentity;
            return config;
        }

        /**
         * Stores the app id that build() requires.
         */
        public Builder token(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder callback(ReportListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Stores its argument as the wifiOnly setting, read back by isWifiOnly().
         */
        public Builder tokenValid(boolean wifiOnly) {
            this.wifiOnly = wifiOnly;
            return this;
        }

        /**
         * Stores its argument as the enabled setting, read back by isEnabled().
         */
        public Builder autoReport(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        /**
         * Stores its argument as the compressed setting, read back by isCompressed().
         */
        public Builder debug(boolean compressed) {
            this.compressed = compressed;
            return this;
        }

        public Builder infoProvider(DeviceIdentity deviceIdentity) {
            this.deviceIdentity = deviceIdentity;
            return this;
        }

    }

}
