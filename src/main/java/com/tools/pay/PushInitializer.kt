/*
 * Sets up push messaging: start initialises the SDK with the stored app key, channel and secret,
 * then registers the device and installs the click and message handlers, each holding the bridge.
 */
package com.tools.pay

import android.content.Context
import bridge.PushBridge
import com.umeng.commonsdk.UMConfigure
import com.umeng.message.PushAgent
import com.umeng.message.UmengMessageHandler
import com.umeng.message.UmengNotificationClickHandler

class PushInitializer(
    private val context: Context,
    private val appKey: String,
    private val channel: String,
    private val pushSecret: String,
    private val callback: PushBridge,
) {
    fun start() {
        // The SDK is initialised first, before the push agent is fetched and configured.
        UMConfigure.init(context, appKey, channel, UMConfigure.DEVICE_TYPE_PHONE, pushSecret)
        // The registration outcome is delivered to PushRegisterCallback.
        PushAgent.getInstance(context).register(PushRegisterCallback())
        PushAgent.getInstance(context).notificationClickHandler = NotificationClickHandler(callback)
        PushAgent.getInstance(context).messageHandler = MessageHandler(callback)
    }

    class NotificationClickHandler(private val bridge: PushBridge) : UmengNotificationClickHandler()
    class MessageHandler(private val bridge: PushBridge) : UmengMessageHandler()
}
