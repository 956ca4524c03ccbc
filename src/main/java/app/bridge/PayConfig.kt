/*
 * Holds immutable SDK settings. testMode picks the sandbox or production environment, and onInit
 * starts push setup only when a pushConfig is present.
 */
package app.bridge

import com.tools.pay.PaySdk
import com.tools.pay.PushInitializer

data class PayConfig(
    // 是否开启日志输出
    val logEnable: Boolean = false,
    // 环境配置
    val testMode: Boolean = false,
    // 是否使用防欺诈
    val initAntiFraud: Boolean = true,
    val agreementListener: ((String) -> Unit)? = null,
    val uiBridge: UIBridge? = null,
    val pushConfig: PushConfig? = null,
    // DeviceToken
    val deviceToken: String? = null,
    // AppVersionName
    val appVersionName: String? = null,
) {
    /**
     * Computed on every read, so it follows testMode and never stores its own copy.
     */
    val environment: PayEnvironment
        get() = if (testMode) SandboxEnvironment else ProductionEnvironment

    /**
     * Does nothing when pushConfig is null; otherwise it passes the config's fields and
     * PaySdk.context to PushInitializer.
     */
    fun onInit() {
        pushConfig?.let { PushInitializer(PaySdk.context, it.appKey, it.channel, it.pushSecret, it.bridge).start() }
    }
}
