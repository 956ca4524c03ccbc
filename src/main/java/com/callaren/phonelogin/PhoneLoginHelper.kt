/*
 * Sets up and drives a phone-number login flow as a process-wide singleton. init must run first:
 * it stores the application and parameters, builds the Retrofit client and creates the
 * PhoneNumberAuthHelper kept in OneKeyLoginStyler, which later calls read. startOneKeyLogin then
 * builds a OneKeyLoginPage, attaches a PhoneTokenCallback, requests a login token and shows a
 * loading dialog. requestPhoneLogin hands the SMS path to PhoneVerifyCodeRequester. The remaining
 * setters only store styles, layouts and callbacks in fields of this object or of
 * OneKeyLoginStyler.
 */
package com.callaren.phonelogin

import android.app.Activity
import android.app.Application
import androidx.annotation.StyleRes
import com.google.gson.Gson
import com.callaren.phonelogin.data.Bean
import com.callaren.phonelogin.page.fragment.PlPhoneInputFrag
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import kotlin.jvm.JvmOverloads
import app.bridge.LoadingDialog
import app.login.PhoneVerifyCodeRequester
import login.model.KeyParams
import login.model.LoadDialogCallback
import login.model.LoginEventListener
import login.model.LoginStatus
import login.model.PhoneLoginParams
import login.model.ProtocolParams
import okhttp3.OkHttpClient
import phonelogin.ui.DeviceHeaderInterceptor
import phonelogin.ui.HeaderInterceptor
import phonelogin.ui.ListHolder
import phonelogin.ui.LogFormatter
import phonelogin.ui.Logger
import phonelogin.ui.OneKeyLoginPage
import phonelogin.ui.PhoneTokenCallback
import phonelogin.ui.TokenCallback
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ui.style.OneKeyLoginStyler
import java.util.concurrent.TimeUnit

object PhoneLoginHelper : Bean {
    const val TAG = "PhoneLoginHelper"

    /**
     * Set by init; reading it, params, mKeyParams or mProtocolParams before init has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var application: Application
    internal var isLogPrint: Boolean = false
    private lateinit var myOkhttpBuilder: OkHttpClient.Builder
    /**
     * Stays null until the first init; later init calls leave it as it is.
     */
    internal var mRetrofit: Retrofit? = null
    internal var mLoadDialogCallback: LoadDialogCallback? = null
    internal var mPhoneStyleRes: Int = R.style.phonePageStyle
    internal var mConfirmDialogStyleRes: Int = R.style.PnDialogStyle
    internal var mVerifyStyleRes: Int = R.style.VerifyPageStyle
    internal lateinit var mKeyParams: KeyParams
    internal lateinit var mProtocolParams: ProtocolParams
    internal lateinit var params: PhoneLoginParams

    /**
     * Backs plCallback; it is null until setLoginCallBack is called.
     */
    internal var mPlCallback: LoginEventListener? = null

    val plCallback: LoginEventListener?  // 登录事件监听器
        get() = mPlCallback

    /**
     * 配置自定义样式（若不设置则使用默认样式）
     * @param phonePageStyle 手机号页面样式（默认R.style.phonePageStyle）
     * @param verifyPageStyle 验证码页面样式（默认R.style.VerifyPageStyle）
     * @param confirmDialogStyle 确认弹窗样式（默认R.style.PnDialogStyle）
     */
    @JvmOverloads
    fun setSmsUiStyle(
        @StyleRes phonePageStyle: Int = R.style.phonePageStyle,
        @StyleRes confirmDialogStyle: Int = R.style.PnDialogStyle,
        @StyleRes verifyPageStyle: Int = R.style.VerifyPageStyle
    ) {
        // Because of the defaults, a call that passes only the phone page style resets the other
        // two styles to their defaults rather than keeping earlier values; Java callers get the
        // same behaviour through the generated overloads.
        this.mPhoneStyleRes = phonePageStyle
        this.mConfirmDialogStyleRes = confirmDialogStyle
        this.mVerifyStyleRes = verifyPageStyle
    }

    fun closeLoginPage() {
        // Quits the page only when a login page and its auth helper exist, but notifies every
        // listener in ListHolder.sharedList either way.
        OneKeyLoginStyler.loginCallback?.authHelper?.quitLoginPage()
        for (listener in ListHolder.sharedList) {
            listener.onListener()
        }
    }

    /**
     * 初始化阿里云一键登录SDK
     * @param app Application
     * @param params 登录参数
     * @param logPrint 是否打印日志
     * @param keyParams 密钥及服务器参数配置
     * @param protocolParams 页面协议文案配置
     */
    fun init(
        app: Application,
        params: PhoneLoginParams,
        logPrint: Boolean,
        keyParams: KeyParams,
        protocolParams: ProtocolParams
    ) {
        // These are stored first because getInstance below reads application and the reporter call
        // reads isLogPrint.
        PhoneLoginHelper.application = app
        PhoneLoginHelper.params = params
        PhoneLoginHelper.isLogPrint = logPrint

        // 初始化配置
        this.mKeyParams = keyParams
        this.mProtocolParams = protocolParams

        // 配置OkHttp客户端
        this.myOkhttpBuilder = OkHttpClient.Builder().apply {
            connectTimeout(30, TimeUnit.SECONDS)
            readTimeout(30, TimeUnit.SECONDS)
            writeTimeout(30, TimeUnit.SECONDS)

            // OkHttp runs application interceptors in the order they were added, so
            // DeviceHeaderInterceptor sees each request before HeaderInterceptor does.
            addInterceptor(DeviceHeaderInterceptor())
            Logger.logDebug(TAG, "addNetworkInterceptor")
            addInterceptor(HeaderInterceptor(LogFormatter))

        }

        // 初始化Retrofit
        if (mRetrofit == null) {

            // When the system property phonelogin.baseUrl is set, it wins over the key params;
            // otherwise useDebugBaseUrl picks the staging or the production address.
            mRetrofit = Retrofit.Builder()
                .baseUrl(System.getProperty("phonelogin.baseUrl") ?:
                    if (mKeyParams.useDebugBaseUrl) {
                        "https://staging.example/"
                    } else {
                        "https://service.example/"
                    }
                )
                .client(myOkhttpBuilder.build())
                .addConverterFactory(GsonConverterFactory.create(Gson().newBuilder().create()))
                .build()
        }
        val key = mKeyParams.key
        // Assigned before getInstance so the helper is created with this callback; if getInstance
        // returns null, authHelper stays null and the safe calls that follow are skipped.
        OneKeyLoginStyler.tokenCallback = TokenCallback()
        // 初始化认证助手
        OneKeyLoginStyler.authHelper =
            PhoneNumberAuthHelper.getInstance(application, OneKeyLoginStyler.tokenCallback)?.apply {
                reporter?.setLoggerEnable(isLogPrint)
            }
        // The key is registered first so that the environment check that follows runs on a
        // configured helper.
        OneKeyLoginStyler.authHelper?.setAuthSDKInfo(key)

        // 环境检查
        OneKeyLoginStyler.authHelper?.checkEnvAvailable(2)


    }

    /**
     * 设置一键登录UI样式参数
     */
    fun setOneKeyUiLayout(
        style: Int,
        layout: Int,
        layoutWithAlipay: Int
    ) {
        // Replaces the whole LoginStatus, so all three values must be passed on each call.
        OneKeyLoginStyler.loginState = LoginStatus(
            style,
            layout,
            layoutWithAlipay
        )
    }

    /**
     * 启动一键登录流程
     * @param context 当前Activity
     * @param loginStyle 登录样式（14 或 15，其它值会抛出异常）
     * @param setPagePreload 是否预加载一键登录界面
     */
    fun startOneKeyLogin(context: Activity?, loginStyle: Int, setPagePreload: Boolean = false) {
        // Stores the preload flag in OneKeyLoginStyler before the page is built.
        OneKeyLoginStyler.isInitialized = setPagePreload
        // Styles 14 and 15 differ only in the number passed to OneKeyLoginPage. Any other value
        // leaves loginCallback null, so the buildLoginPage call below throws NullPointerException.
        // A null context, or an authHelper that is null because init has not run, also throws
        // here.
        OneKeyLoginStyler.loginCallback = when (loginStyle) {
            14 -> {
                OneKeyLoginPage(
                    14,
                    context!!,
                    OneKeyLoginStyler.authHelper!!
                )
            }

            15 -> {
                OneKeyLoginPage(
                    15,
                    context!!,
                    OneKeyLoginStyler.authHelper!!
                )
            }

            else -> null
        }
        OneKeyLoginStyler.loginCallback!!.buildLoginPage()

        // 设置授权监听器
        val phoneTokenCallback = PhoneTokenCallback(context!!)

        // The listener is attached before getLoginToken so that the token result reaches this
        // PhoneTokenCallback.
        OneKeyLoginStyler.authHelper?.setAuthListener(phoneTokenCallback)
        OneKeyLoginStyler.isPreloading = false
        // 获取登录令牌
        Logger.logDebug(TAG, "mPhoneNumberAuthHelper getLoginToken")
        OneKeyLoginStyler.authHelper?.getLoginToken(context, 5000)
        Logger.logDebug(TAG, "showLoadingDialog")
        context?.let {
            // A dialog set through setOwnLoadingDialog takes priority over the built-in
            // LoadingDialog.
            if (mLoadDialogCallback != null) {
                // 使用自定义加载弹窗
                mLoadDialogCallback!!.showLoading(it)
            } else {
                // 使用默认加载弹窗
                if (OneKeyLoginStyler.pageListener == null) {
                    // Built only once, with the first Activity that reaches this point, and reused
                    // on later calls.
                    OneKeyLoginStyler.pageListener = LoadingDialog(it)
                }
                OneKeyLoginStyler.pageListener?.show()
            }
        }

    }

    /**
     * 手机号页面请求验证码：entry 为加密后的手机号，phone 为明文手机号（传给验证码页面）
     */
    suspend fun requestPhoneLogin(fragment: PlPhoneInputFrag, entry: String?, phone: String) {
        // Creates a new requester on each call; because this is a suspend function it must be
        // called from a coroutine, and it returns once requestVerifyCode finishes.
        PhoneVerifyCodeRequester(fragment, entry, phone).requestVerifyCode()
    }

    /**
     * 设置登录事件监听器
     * @param callback 实现LoginEventListener接口的对象
     */
    fun setLoginCallBack(callback: LoginEventListener) {
        this.mPlCallback = callback
    }

    /**
     * 设置自定义加载弹窗回调
     * @param callback 实现LoadDialogCallback接口的对象
     */
    fun setOwnLoadingDialog(callback: LoadDialogCallback) {
        // Once this is set, startOneKeyLogin shows this dialog instead of the default one.
        this.mLoadDialogCallback = callback
    }

}
