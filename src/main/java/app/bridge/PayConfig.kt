package app.bridge

/**
 * Defaults: logging off, production environment, anti-fraud on, and every optional field null.
 */
data class PayConfig(
    // 是否开启日志输出
    val logEnable: Boolean = false,
    // 环境配置
    val environment: PayEnvironment = ProductionEnvironment,
    // 是否使用防欺诈
    val initAntiFraud: Boolean = true,
    val navigator: ((String) -> Unit)? = null,
    val uiBridge: UIBridge? = null,
    val pushConfig: PushConfig? = null,
    // DeviceToken
    val deviceToken: String? = null,
    // AppVersionName
    val appVersionName: String? = null,
)
