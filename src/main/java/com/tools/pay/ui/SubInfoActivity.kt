/*
 * Screen that shows the user's subscription state. It renders identity, avatar and VIP status from
 * PaySdk.userInfoFlow, and offers buttons to open the subscription record list and to cancel or
 * restart a subscription. On creation it binds the views, starts collecting the user flow and
 * launches a SubInfoRefresher. refreshSubInfo launches another refresher on demand. All coroutines
 * run in lifecycleScope, so they stop when the activity is destroyed.
 */
package com.tools.pay.ui

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.bridge.AlertDialogBuilder
import com.tools.pay.CancelSubscriptionDialog
import com.tools.pay.PaySdk
import com.tools.pay.R
import com.tools.pay.SubInfoRefresher
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

internal class SubInfoActivity : AppCompatActivity() {
    /**
     * Read when the cancel button is tapped: 5 makes the button start a new subscription, and any
     * other value asks the user to confirm a cancellation.
     */
    internal var subStatus = 0
    /**
     * Resolved on first access from the "channels" intent extra. When the intent or the extra is
     * absent, it defaults to the single channel 1.
     */
    internal val channels by lazy {
        intent?.getIntArrayExtra("channels") ?: intArrayOf(1)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = Color.WHITE
        // On API 23 and above, the light-status-bar flag darkens the status icons so they stay
        // visible against the white bar set above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        setContentView(R.layout.pay_sdk_sub_info)
        bindViews()
    }

    private fun bindViews() {
        findViewById<View>(R.id.back).setOnClickListener { onBackPressed() }
        findViewById<View>(R.id.sub_list).setOnClickListener {
            val recordIntent = Intent(this, SubRecordActivity::class.java)
            if (this !is Activity) recordIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(recordIntent)
        }
        findViewById<View>(R.id.cancel_sub).apply {
            setOnClickListener {
                if (subStatus == 5) {
                    PaySdk.startSubscribe(this@SubInfoActivity)
                } else {
                    AlertDialogBuilder(this@SubInfoActivity)
                        .setMessage(getString(R.string.pay_sdk_cancel_sub_desc))
                        .setPositiveButton(getString(R.string.ok)) {
                            // The cancel flow runs in lifecycleScope, so it is cancelled if the
                            // screen is destroyed while it is running.
                            lifecycleScope.launch { CancelSubscriptionDialog(this@SubInfoActivity).execute() }
                        }.show()
                }
            }
            // The button starts disabled, so its listener has no effect until the view is enabled.
            isEnabled = false
        }
        val name = findViewById<TextView>(R.id.name)
        val date = findViewById<TextView>(R.id.date)
        val avatar = findViewById<ImageView>(R.id.avatar)
        val vipBadge = findViewById<ImageView>(R.id.vip_badge)
        lifecycleScope.launch {
            // collectLatest cancels handling of an older user value when a new one arrives, so the
            // header ends up showing the newest emission.
            PaySdk.userInfoFlow.collectLatest { user ->
                if (user != null) {
                    val userId = user.bizId
                    // bizId is shown when it is non-empty; otherwise the id is shown.
                    name.text = "ID：" + (if (userId.isEmpty()) user.id else userId)
                    PaySdk.payConfig.uiBridge?.ivAvatar?.invoke(avatar)
                } else {
                    // With no user, a fixed guest label is shown. The avatar view is passed to the
                    // bridge in both branches.
                    name.text = "游客"
                    PaySdk.payConfig.uiBridge?.ivAvatar?.invoke(avatar)
                }
                if (user != null && user.isVip) {
                    if (vipBadge.visibility != View.VISIBLE) {
                        vipBadge.visibility = View.VISIBLE
                    }
                    if (user.isForeverVip) {
                        date.text = getString(R.string.pay_sdk_whole_life_vip)
                        date.setTextColor(
                            ColorStateList.valueOf(Color.parseColor("#8D5814"))
                        )
                    } else {
                        val expire = getString(R.string.pay_sdk_expire_date)
                        // The span starts right after the label, so only the two spaces and the
                        // expiry date are coloured. With an 8-character label, it covers index 8
                        // to the end.
                        val ss = SpannableString("$expire  ${user.vipExpireDate}")
                        ss.setSpan(
                            ForegroundColorSpan(Color.parseColor("#8D5814")),
                            expire.length,
                            ss.length,
                            Spanned.SPAN_INCLUSIVE_INCLUSIVE
                        )
                        date.text = ss
                    }
                } else {
                    if (vipBadge.visibility != View.GONE) vipBadge.visibility = View.GONE
                    // Both non-VIP users and the no-user case land here.
                    date.setText(R.string.pay_sdk_not_vip)
                }
            }
        }
        // One refresher is launched per bind. Each refreshSubInfo call creates its own refresher,
        // so calls can overlap.
        lifecycleScope.launch { SubInfoRefresher(this@SubInfoActivity).execute() }
    }

    fun refreshSubInfo() {
        lifecycleScope.launch { SubInfoRefresher(this@SubInfoActivity).execute() }
    }

    companion object
}
