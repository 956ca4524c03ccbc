/*
 * Thin wrapper over android.util.Log in which every call is gated on one debug flag. logInfo uses
 * the fixed tag PhoneLoginHelper, while the other two take a tag.
 */
package phonelogin.ui

import android.util.Log

import com.callaren.phonelogin.app.login.DebugConfig

/**
 * 日志工具类 debugEnabled true 打印日志，false 不打印
 */
object Logger {
    /**
     * Read from DebugConfig on first use and then cached, so later changes to
     * DebugConfig.debugEnabled are not seen.
     */
    val debugEnabled by lazy { DebugConfig.debugEnabled}
    val LINE_SEPARATOR = System.getProperty("line.separator")
    /**
     * 打 info 日志
     */
    @JvmStatic
    fun logInfo(msg: String) {
        if (debugEnabled){
            Log.i("PhoneLoginHelper",msg)
        }
    }


    /**
     * 打 debug 日志
     */
    @JvmStatic
    fun logDebug(tag: String, msg: String) {
        if (debugEnabled){
            Log.d(tag, msg)
        }
    }

    /**
     * 打 error 日志
     */
    @JvmStatic
    fun logError(tag: String, msg: String) {
        if (debugEnabled){
            // Prefixes the calling thread's description, so errors from different threads can be
            // told apart.
            Log.e(tag, Thread.currentThread().toString() + " - " + msg)
        }
    }
}
