package app.bridge

import bridge.PushBridge

/**
 * Umeng push keys and the host's push bridge; with it set, PayConfig.onInit starts push.
 */
data class PushConfig(
    val appKey: String,
    val channel: String,
    val pushSecret: String,
    val bridge: PushBridge,
)
