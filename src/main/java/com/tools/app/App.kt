/*
 * Application entry point that publishes itself as a static instance. In onCreate it does
 * process-wide setup: the main-thread helper, a WebView data directory per process, MMKV and
 * lifecycle callbacks. All third-party SDK startup is deferred to startUp, which onCreate runs
 * only when privacy consent is recorded and AnswerCounter permits it. startUp builds the report
 * SDK first; that SDK's onInitialized callback then runs TalkingData and push setup again and
 * posts AppEvent.INITIALIZED. Analytics, TalkingData and the extended device id are all gated on
 * isProUser().
 */
package com.tools.app

import analytics.AnalyticsManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.webkit.WebView
import androidx.multidex.MultiDexApplication
import app.bridge.PayConfig
import app.bridge.UIBridge
import com.`fun`.report.sdk.FunReportSdk
import com.jpfyg.translator.tool.R
import com.callaren.phonelogin.PhoneLoginHelper
import com.tencent.mmkv.MMKV
import com.tendcloud.tenddata.TalkingDataSDK
import com.tools.app.common.AccountManager
import com.tools.app.common.AnswerCounter
import com.tools.app.common.Data
import com.tools.app.common.DataSource
import com.tools.app.common.executor
import com.tools.app.common.isProUser
import com.tools.app.common.loadImage
import com.tools.app.common.showPrivacyPolicy
import com.tools.app.common.showUserAgreement
import com.tools.app.flowbus.postEvent
import com.tools.app.utils.Logger
import com.tools.app.utils.PrivacyUtils
import com.tools.pay.PaySdk
import device.DeviceInfo
import kotlin.properties.Delegates
import login.model.KeyParams
import login.model.PhoneLoginParams
import login.model.ProtocolParams
import org.json.JSONObject
import app.report.ReportListener as ReportCallback
import app.report.ReportConfig
import app.report.DeviceIdentity as ReportInfoProvider
import token.TokenProvider

class App : MultiDexApplication() {
    companion object {
        /**
         * The getter is exposed to Java as a static getInstance(); reading it before onCreate
         * assigns it throws IllegalStateException.
         */
        @get:JvmStatic
        var instance: App by Delegates.notNull()
    }

    /**
     * Becomes true only after startUp has queued its background work, not after that work
     * finishes.
     */
    private var initialized = false

    private fun initPush() {
        // Reached both from startUp's executor task and from the report SDK's onInitialized, so it
        // can run more than once per launch.
        if (isProUser()) {
            AnalyticsManager.getInstance().init(this, DeviceInfo.getDeviceId(this), TokenProvider.getTK(this))
        }
    }

    private fun initFunReport() {
        // A saved token both notifies AnswerCounter and marks the report config as tokenValid.
        val hasToken = TokenProvider.getSavedToken(this) != null
        if (hasToken) {
            AnswerCounter.onTokenAvailable()
        }

        val tk = TokenProvider.getTK(this)
        Logger.d("tk: $tk")
        val sdkConfig = ReportConfig.Builder()
            .token(tk)
            .autoReport(true)
            .tokenValid(hasToken)
            .callback(object : ReportCallback {
                override fun onResponse(json: JSONObject): Boolean {
                    return false
                }

                // 上报 SDK 初始化完成后, 再初始化统计与推送
                override fun onInitialized() {
                    initTalkingData()
                    initPush()
                    // Posted after TalkingData and push setup, so subscribers see the event only
                    // once both have been attempted.
                    postEvent(AppEvent.INITIALIZED)
                }

                override fun onFailure(message: String?) {
                }
            })
            .infoProvider(object : ReportInfoProvider {

                override fun deviceId(): String {
                    return DeviceInfo.getDeviceId(this@App)
                }

                override fun secondaryId(): String? = null

                override fun extendedId(): String? {
                    // Only pro users supply an extended id; everyone else returns null, as
                    // secondaryId and customId always do.
                    if (isProUser()) {
                        return DeviceInfo.getExtendedId(this@App)
                    }
                    return null
                }

                override fun customId(): String? = null
            })
            .debug(false)
            .build()
        FunReportSdk.b().e(this, sdkConfig)
    }

    private fun initPaySdk() {
        PaySdk.init(this, PayConfig(
            false,
            testMode = false,
            agreementListener = { url ->
                if (url == "user_agreement") {
                    showUserAgreement(this)
                } else if (url == "privacy") {
                    showPrivacyPolicy(this)
                }
            },
            uiBridge = UIBridge(
                ivAvatar = { iv ->
                    val user = PaySdk.userInfoFlow.value
                    val avatar = user?.avatar ?: ""
                    if (avatar.isNotEmpty()) {
                        iv.loadImage(avatar, R.drawable.avatar)
                    } else {
                        iv.setImageResource(R.drawable.avatar)
                    }
                }
            )
        ))
        Data.prepare()
    }

    private fun initPhoneLogin() {
        val phoneLoginParams = PhoneLoginParams(
            "com.jpfyg.translator.tool",
            10001,
            "1.0.1",
            "promotion",
            TokenProvider.getTK(this),
            "cn"
        )
        val keyParams = KeyParams(getString(R.string.phone_login_secret), false)
        val protocolParams = ProtocolParams(getString(R.string.vip_terms_url), getString(R.string.privacy_policy_url))
        PhoneLoginHelper.init(this, phoneLoginParams, false, keyParams, protocolParams)

        PhoneLoginHelper.setOneKeyUiLayout(R.style.OneKeyLogin, -1, -1)
        PhoneLoginHelper.setSmsUiStyle(R.style.CustomPhonePageStyle, R.style.CustomPnDialogStyle, R.style.CustomVerifyPageStyle)
    }

    private fun initTalkingData() {
        if (isProUser()) {
            // Uncaught-exception reporting is switched on only together with this init, so non-pro
            // users get neither.
            TalkingDataSDK.init(
                this,
                getString(R.string.talking_data_id),
                "promotion",
                ""
            )
            TalkingDataSDK.setReportUncaughtExceptions(true)
        }
    }

    private fun registerLifecycleCallbacks() {
        // AccountManager is registered as a single shared object, while ActivityLogger gets a
        // fresh instance.
        registerActivityLifecycleCallbacks(AccountManager)
        registerActivityLifecycleCallbacks(ActivityLogger())
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // Also called here so MainThread is ready before onCreate runs; onCreate repeats the call.
        MainThread.init(this)
    }

    fun startUp() {
        // The report SDK goes first so its onInitialized callback can finish the rest of analytics
        // setup.
        initFunReport()
        initTalkingData()
        initPaySdk()

        DataSource.prepare()
        // Push and phone login run off the calling thread, so they may still be running after
        // initialized is set below.
        executor.execute {
            initPush()
            initPhoneLogin()
        }
        initialized = true
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        MainThread.init(this)
        // 非主进程的 WebView 使用单独的数据目录
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName = Application.getProcessName()
            if (!TextUtils.equals(packageName, processName)) {
                WebView.setDataDirectorySuffix(processName)
            }
        }

        // MMKV is initialized on every launch, before the consent check, regardless of its result.
        MMKV.initialize(this)

        registerLifecycleCallbacks()

        // 用户已同意隐私协议时才开始初始化
        if (PrivacyUtils.isAgreed(this, null) && AnswerCounter.isInitAllowed()) {
            startUp()
        }
    }
}
