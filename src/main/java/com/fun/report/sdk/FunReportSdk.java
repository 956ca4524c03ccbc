/*
 * A singleton facade over ReportSdk and the app/report classes. Initialisation, event reporting,
 * the ibu flag and the status and upgrade checks all go through its short-named methods. a builds
 * its URLs from ReportSdk.appContext, so e must have run before it.
 */
package com.fun.report.sdk;

import android.app.Application;

import app.report.AppUpgrader;
import app.report.ConfigStore;
import app.report.HttpRequest;
import app.report.IbuConfig;
import app.report.ReportConfig;
import app.report.ResponseHandler;
import app.report.UpgradeResponseHandler;
import app.report.UrlParamBuilder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The report SDK's entry point; the app reaches app/report through it.
 */
public class FunReportSdk {
    private static final FunReportSdk instance = new FunReportSdk();

    public enum PaymentCurrency {
        CNY
    }

    /**
     * b and getInstance return the same eagerly created instance.
     */
    public static FunReportSdk b() {
        return instance;
    }

    public static FunReportSdk getInstance() {
        return instance;
    }

    // 初始化
    public void e(Application application, ReportConfig config) {
        ReportSdk.init(application, config);
    }

    // 上报事件
    public void g(String key) {
        h(key, null);
    }

    // 上报带参数的事件
    public void h(String key, Map<String, Object> extras) {
        ReportSdk.reportEvent(key, extras, false);
    }

    // 上报付费事件
    public void i(String key, double amount, PaymentCurrency currency, Map<String, Object> extras) {
        // Copies extras so the caller's map is left untouched. amount and currency overwrite any
        // entries with the same keys; for example, CNY is sent as the string CNY.
        Map<String, Object> params = extras == null ? new HashMap<>() : new HashMap<>(extras);
        params.put("amount", amount);
        params.put("currency", currency.name());
        ReportSdk.reportEvent(key, params, false);
    }

    // 服务端是否判定为 ibu 用户
    public boolean f() {
        IbuConfig ibuConfig = ConfigStore.getIbuConfig();
        // A missing config counts as false, as does any result other than 1.
        return ibuConfig != null && ibuConfig.result == 1;
    }

    // 检查应用状态与升级
    public void a() {
        // Both requests post an empty JSON object and return at once; the status and upgrade
        // answers are dealt with by their handlers.
        new HttpRequest(UrlParamBuilder.buildRequestUrl(ReportSdk.appContext, ReportSdk.getServerUrl() + "/status"),
                new JSONObject(), new ResponseHandler()).postAsync();
        new HttpRequest(UrlParamBuilder.buildRequestUrl(ReportSdk.appContext, ReportSdk.getServerUrl() + "/upgrade"),
                new JSONObject(), new UpgradeResponseHandler(AppUpgrader.INSTANCE)).postAsync();
    }

    public DeviceIdProvider getDeviceInfo() {
        return ReportSdk.getDeviceIdProvider();
    }

    public String getSdkName() {
        return "fun_report_sdk";
    }
}
