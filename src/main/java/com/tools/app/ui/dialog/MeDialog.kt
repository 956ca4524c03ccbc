/*
 * Builds the account panel, a dialog showing the user's ID, avatar and VIP state, with actions for
 * buying VIP, feedback, about and removing the account. createContentView must run before
 * initContent, because initContent wires the click handlers through the binding it stores.
 * initContent then follows PaySdk.userInfoFlow in the activity's lifecycle scope and rewrites the
 * VIP section on each emission. Removing the account first shows a confirmation dialog, whose OK
 * button leads to onLogoutClick.
 */
package com.tools.app.ui.dialog

import android.content.Intent
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.ui.binding.MeFragmentBinding
import com.`fun`.report.sdk.FunReportSdk
import com.jpfyg.translator.tool.R
import com.tools.app.App
import com.tools.app.common.AccountManager
import com.tools.app.common.AnswerCounter
import com.tools.app.common.getScreenHeight
import com.tools.app.common.loadImage
import com.tools.app.db.AppDatabase
import com.tools.app.ui.AboutActivity
import com.tools.app.ui.VipActivity
import com.tools.pay.PaySdk
import dialog.MessageDialog
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class MeDialog(private val activity: FragmentActivity) : PanelDialog(activity) {
    /**
     * Set only by createContentView and null until then; initContent and each flow update skip
     * their work while it is null.
     */
    private var binding: MeFragmentBinding? = null

    override fun getPanelHeight(): Int {
        val screenHeight = getScreenHeight(App.instance)
        // The panel takes 90% of the screen height, rounded: a 2000 px screen gives 1800, and 2345
        // px gives 2110.5, which rounds to 2111.
        return (screenHeight * 0.9).roundToInt()
    }

    override fun createContentView(): View {
        binding = MeFragmentBinding.inflate(LayoutInflater.from(activity))
        return binding!!.root
    }

    override fun initContent() {
        binding?.apply {
            avatar.setOnClickListener(this@MeDialog::onUpgradeClick)
            vipCard.setOnClickListener(this@MeDialog::onPurchaseClick)
            vipPay.setOnClickListener(this@MeDialog::onVipClick)
            feedback.setOnClickListener(this@MeDialog::onFeedbackClick)
            about.setOnClickListener(this@MeDialog::onAboutClick)
            unregister.setOnClickListener(this@MeDialog::onUnregisterClick)
        }
        launchCoroutine {
            activity.lifecycleScope.launch {
                // collectLatest drops an unfinished update when a newer user value arrives, so the
                // panel reflects only the latest state.
                PaySdk.userInfoFlow.collectLatest { user ->
                    val binding = binding ?: return@collectLatest
                    binding.apply {
                        // A null user and a non-VIP user get the same VIP section: purchase group
                        // shown, badge hidden, the buy-now label and the not-VIP date text.
                        if (user == null || !user.isVip) {
                            vipGroup.isVisible = true
                            vipBadge.isVisible = false
                            vipPay.text = activity.getString(R.string.pay_vip_now)
                            date.text = activity.getString(R.string.not_vip)
                        } else {
                            vipGroup.isVisible = false
                            vipBadge.isVisible = true
                            vipPay.text = activity.getString(R.string.renewal_vip_now)
                            date.setTextColor(
                                ColorStateList.valueOf(
                                    ContextCompat.getColor(
                                        App.instance, R.color.gold
                                    )
                                )
                            )
                            // A permanent VIP shows a fixed label; otherwise the expiry date is
                            // formatted into the vip_expire string.
                            if (user.isForeverVip) {
                                date.text = activity.getString(R.string.vip_forever)
                            } else {
                                date.text =
                                    activity.getString(R.string.vip_expire, user.vipExpireDate)
                            }
                        }
                        if (user != null) {
                            // The shown ID is bizId, or id when bizId is empty.
                            name.text = "ID：${user.bizId.ifEmpty { user.id }}"
                            avatar.loadImage(user.avatar, R.drawable.avatar)
                        } else {
                            // Without a user, the name line shows the app name from the auth
                            // library's resources, and the avatar falls back to the default
                            // drawable.
                            name.text = activity.getString(com.mobile.auth.R.string.app_name)
                            avatar.setImageResource(R.drawable.avatar)
                        }
                    }
                }
            }
        }
    }

    private fun onUpgradeClick(view: View) {
        // Tapping the avatar acts only for VIP users and does nothing for everyone else.
        if (PaySdk.isVip()) {
            PaySdk.startSubInfoActivity(activity, intArrayOf(5, 1))
        }
    }

    private fun onPurchaseClick(view: View) {
        // VIP users go to the subscription info screen; others go to the VIP purchase screen
        // tagged "setting", the same screen onVipClick opens.
        if (PaySdk.isVip()) {
            PaySdk.startSubInfoActivity(activity, intArrayOf(5, 1))
        } else {
            VipActivity.start(activity, "setting")
        }
    }


    private fun onFeedbackClick(view: View) {
        FunReportSdk.b().g("setting_feedback")
        FeedbackDialog(activity).show()
    }

    private fun onAboutClick(view: View) {
        val intent = Intent(activity, AboutActivity::class.java)
        activity.startActivity(intent)
    }

    private fun onUnregisterClick(view: View) {
        MessageDialog(activity).setContent(activity.getString(R.string.unregister_tip))
            .setRightButton(activity.getString(R.string.ok), this::onLogoutClick).show()
    }

    private fun onLogoutClick(view: View) {
        // The panel is dismissed first. The VIP stop-time check then runs in the background while
        // the answer counter, the payment cache, every database table and the account data are
        // cleared.
        dismiss()
        scope.launch { PaySdk.checkVipStopTime() }
        AnswerCounter.reset()
        PaySdk.clearCache()
        AppDatabase.getInstance().clearAllTables()
        AccountManager.clear()
    }

    private fun onVipClick(view: View) {
        VipActivity.start(activity, "setting")
    }
}
