/*
 * Handles token results from the gateway auth SDK for one-key login. Each callback first closes
 * whichever loading UI is present, then parses the JSON into TokenRet and branches on its code. A
 * "600000" result stores the token in OneKeyLoginStyler and launches the login request with
 * success, failed and error handlers. Failures route to PlNoteLoginActivity unless the code is
 * "700000". Shared state lives in OneKeyLoginStyler, chiefly isPreloading, which "600001" sets and
 * onTokenFailed clears.
 */
package phonelogin.ui

import android.app.Activity
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.data.OneKeyLoginRequestBean
import com.callaren.phonelogin.page.PlNoteLoginActivity
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet
import app.login.OneKeyLoginCall
import app.login.OneKeyLoginErrorHandler
import app.login.OneKeyLoginHandler
import kotlinx.coroutines.MainScope
import login.model.LoginApi
import ui.style.OneKeyLoginStyler

internal class PhoneTokenCallback(private val activity: Activity) : TokenResultListener {
    override fun onTokenSuccess(data: String) {
        // If mLoadDialogCallback is null, or its hideLoading() yields null, the styler's page
        // listener is dismissed and dropped instead.
        PhoneLoginHelper.mLoadDialogCallback?.hideLoading() ?: run {
            OneKeyLoginStyler.pageListener?.dismiss()
            OneKeyLoginStyler.pageListener = null
        }
        try {
            val tokenRet: TokenRet = TokenRet.fromJson(data)
            // This branch only calls onStart and sets isPreloading, and it leaves the auth
            // listener attached. isPreloading later decides between onReport and onAliError in
            // onTokenFailed.
            if ("600001" == tokenRet.code) {
                PhoneLoginHelper.mPlCallback?.run {
                    onStart()
                }
                Logger.logInfo("唤起授权页成功：$data")
                OneKeyLoginStyler.isPreloading = true
            }
            if ("600000" == tokenRet.code) {
                Logger.logInfo("获取token成功")
                OneKeyLoginStyler.authToken = tokenRet.token
                val request = OneKeyLoginRequestBean().apply { accessToken = OneKeyLoginStyler.authToken }
                // With no Retrofit instance the request is skipped without notice, yet the auth
                // listener below is still detached.
                PhoneLoginHelper.mRetrofit
                        ?.create(LoginApi::class.java)
                        ?.run {
                            MainScope().launchWhenStarted(
                                    successCall = OneKeyLoginCall(this, request)::call,
                                    failedCall = OneKeyLoginHandler(activity),
                                    errorCall = OneKeyLoginErrorHandler(activity)
                            )
                        }
                Logger.logDebug("PhoneLoginHelper", "token = ***")
                // The listener is detached only after a "600000" result; other success codes keep
                // this object registered.
                OneKeyLoginStyler.authHelper?.setAuthListener(null)
            }
        } catch (ex: Exception) {
            Logger.logError("PhoneLoginHelper", "onTokenSuccess catch Exception${ex.message}")
            ex.printStackTrace()
            // Any parse or launch exception falls back to PlNoteLoginActivity with the "dire_open"
            // source.
            PlNoteLoginActivity.jump(activity, OneKeyLoginStyler.isInitialized, "dire_open")
        }
    }

    override fun onTokenFailed(data: String) {
        Logger.logError("PhoneLoginHelper", "onTokenFailed：$data")
        PhoneLoginHelper.mLoadDialogCallback?.hideLoading() ?: run {
            OneKeyLoginStyler.pageListener?.dismiss()
            OneKeyLoginStyler.pageListener = null
        }
        //隐藏loading
        OneKeyLoginStyler.authHelper?.hideLoginLoading()
        try {
            val tokenRet: TokenRet? = TokenRet.fromJson(data)
            // A null tokenRet also takes this branch, so the callback then receives code "-2" and
            // an empty message.
            if ("700000" != tokenRet?.code) {
                when {
                    OneKeyLoginStyler.isPreloading -> {
                        PhoneLoginHelper.mPlCallback?.let {
                            it.onReport("one_key_login", tokenRet?.code ?: "-2", tokenRet?.code ?: "-2", tokenRet?.msg ?: "")
                        }
                    }
                    else -> {
                        PhoneLoginHelper.mPlCallback?.let {
                            it.onAliError(tokenRet?.code ?: "-2", tokenRet?.msg ?: "")
                        }
                    }
                }
                // Every non-"700000" failure opens the fallback login page after reporting.
                PlNoteLoginActivity.jump(activity, OneKeyLoginStyler.isInitialized, "dire_open")
            } else {
                PhoneLoginHelper.mPlCallback?.let {
                    it.onUserClose("one_key_login")
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            Logger.logError("PhoneLoginHelper", "onTokenFailed catch Exception：${ex.message}")
            PlNoteLoginActivity.jump(activity, OneKeyLoginStyler.isInitialized, "dire_open")
        }
        // These cleanup steps run after every failure, including a caught exception, because the
        // catch does not rethrow.
        OneKeyLoginStyler.isPreloading = false
        //关闭授权页
        OneKeyLoginStyler.authHelper?.quitLoginPage()
        //释放资源
        OneKeyLoginStyler.authHelper?.setAuthListener(null)
    }

}
