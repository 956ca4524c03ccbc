/*
 * A static holder for the report SDK's configuration, contexts, worker threads and listeners, read
 * directly by the app/report classes. init fills it in once in the main process, wires the
 * activity tracker to InitManager and starts the init and ibu config loaders. Before init, or in
 * any other process, the fields stay null or false, and callers that read appContext or config get
 * null.
 */
package com.fun.report.sdk;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.accessibility.AccessibilityManager;

import app.report.ActivityTracker;
import app.report.ConfigStore;
import app.report.DeviceUtils;
import app.report.EventReporter;
import app.report.IbuConfigLoader;
import app.report.InitConfigLoader;
import app.report.InitListener;
import app.report.ReportConfig;
import app.report.ReportListener;
import app.report.StatusListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The report SDK's shared state for app/report: config, contexts, threads, listeners and the server URL.
 */
public class ReportSdk {
    // 上报服务地址; 系统属性 report.server.url 可指向其他服务
    public static final String SERVER_URL = "https://report.example";

    public static Application application;
    public static Context context;
    public static Context appContext;
    public static ReportConfig config;
    public static boolean initialized = false;
    public static boolean enabled = false;
    public static String accessToken;
    public static ActivityTracker activityTracker;
    public static final InitManager initManager = new InitManager();
    /**
     * A shared pool for background work; threads are created as needed and reused while idle.
     */
    public static final ExecutorService executor = Executors.newCachedThreadPool();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final DeviceIdProvider deviceIdProvider = new DeviceIdProvider();

    public static void init(Application app, ReportConfig reportConfig) {
        // Other processes return here with every field left unset, so SDK calls there see
        // initialized as false.
        if (!DeviceUtils.isMainProcess(app, null)) {
            return;
        }
        application = app;
        context = app;
        appContext = app;
        config = reportConfig;
        enabled = reportConfig.isEnabled();
        activityTracker = new ActivityTracker();
        // InitManager is added before the callbacks are registered, so it hears the first
        // foreground change.
        activityTracker.statusListeners.add(initManager);
        app.registerActivityLifecycleCallbacks(activityTracker);
        // initialized is set only after the tracker is registered and before the loaders are
        // scheduled.
        initialized = true;
        InitConfigLoader.instance.scheduleInitialRetry(0);
        IbuConfigLoader.instance.scheduleInitialRetry(0);
    }

    public static String getServerUrl() {
        return System.getProperty("report.server.url", SERVER_URL);
    }

    public static boolean isDebug() {
        return config != null && config.isCompressed();
    }

    public static ReportListener getListener() {
        return config != null ? config.getListener() : null;
    }

    public static DeviceIdProvider getDeviceIdProvider() {
        return deviceIdProvider;
    }

    // once 为 true 时每个事件只上报一次
    public static void reportEvent(String key, Map<String, Object> extras, boolean once) {
        // The flag key_event_happened_<key> is checked and marked before the report call. With
        // once set, a second call for the same key returns without reporting.
        if (once) {
            if (ConfigStore.getPrefs().getBoolean("key_event_happened_" + key, false)) {
                return;
            }
            ConfigStore.markEventHappened(key);
        }
        EventReporter.reportEvent(key, System.currentTimeMillis(), extras);
    }

    public static boolean isRooted() {
        // The root check runs only on the first call; later calls return the cached Boolean.
        if (DeviceUtils.cachedFlag == null) {
            DeviceUtils.cachedFlag = DeviceUtils.isRooted();
        }
        return DeviceUtils.cachedFlag;
    }

    public static boolean isAccessibilityEnabled() {
        return ((AccessibilityManager) appContext.getSystemService(Context.ACCESSIBILITY_SERVICE)).isEnabled();
    }

    // 应用回到前台时通知等待中的重试
    public static class InitManager implements StatusListener {
        public final List<InitListener> listeners = new ArrayList<>();

        @Override
        public void onForegroundChanged(boolean foreground) {
            // Forwards the same flag to each listener in the order the listeners were added.
            for (InitListener listener : listeners) {
                listener.onInit(foreground);
            }
        }
    }
}
