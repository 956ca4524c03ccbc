/*
 * Suspending extension that reacts to the user's VIP state for VipInfoDialog. It queries the pay
 * result once, then collects userInfoFlow with collectLatest. Each new user emission cancels the
 * previous handling, and the call stays suspended as long as the flow keeps running.
 */
package com.tools.app.ui.dialog

import com.tools.pay.PaySdk
import kotlinx.coroutines.flow.collectLatest
import java.text.SimpleDateFormat
import java.util.Locale

    internal suspend fun VipInfoDialog.loadVipInfo() {
        val subInfo = PaySdk.queryPayResult()
        PaySdk.userInfoFlow.collectLatest { user ->
            user?.let {
                // A null user or a non-VIP user leaves the text unchanged.
                if (it.isVip) {
                    if (it.isForeverVip) {
                        setVipText(null)
                    } else {
                        val nextTime = subInfo?.nextTime
                        if (nextTime == null) {
                            setVipText(null)
                        } else {
                            try {
                                val time = SimpleDateFormat(
                                    "yyyy/MM/dd", Locale.getDefault()
                                )
                                setVipText(null)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }
        }
    }
