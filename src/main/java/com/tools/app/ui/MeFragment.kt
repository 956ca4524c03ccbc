/*
 * Account screen that mirrors PaySdk's user info into the header and VIP card, and routes taps to
 * payment, feedback, about and account removal. onViewCreated first wires the click handlers, then
 * collects PaySdk.userInfoFlow in the fragment's lifecycleScope. Each emission redraws the badge,
 * the pay button text, the expiry line, the name and the avatar, and a null emission shows the
 * logged-out defaults. Confirming the unregister dialog runs logout, which wipes local counters,
 * payment cache, database tables and the stored account.
 */
package com.tools.app.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.ui.binding.MeFragmentBinding
import com.jpfyg.translator.tool.R
import com.tools.app.base.BaseFragment
import com.tools.app.common.AccountManager
import com.tools.app.common.AnswerCounter
import com.tools.app.common.ViewUtils
import com.tools.app.db.AppDatabase
import com.tools.app.ui.dialog.FeedbackDialog
import com.tools.app.utils.FeatureUtils
import com.tools.pay.PaySdk
import dialog.MessageDialog
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class MeFragment : BaseFragment() {
    /**
     * Lazy keeps one binding per fragment instance, so each onCreateView returns the same inflated
     * root.
     */
    private val binding by lazy {
        MeFragmentBinding.inflate(layoutInflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            avatar.setOnClickListener(::onPayClick)
            ViewUtils.setOnClickListeners(vipCard, vipPay) {
                VipActivity.start(hostActivity)
            }
            feedback.setOnClickListener(::onFeedbackClick)
            about.setOnClickListener(::onAboutClick)
            unregister.setOnClickListener(::showUnregisterDialog)

            lifecycleScope.launch {
                PaySdk.userInfoFlow.collect {
                    binding.apply {
                        // The == true test sends a null user to the non-VIP branch as well.
                        if (it?.isVip == true) {
                            vipBadge.visibility = View.VISIBLE
                            vipPay.text = getString(R.string.renewal_vip_now)
                            if (it.isForeverVip) {
                                date.text = getString(R.string.vip_forever)
                            } else {
                                // vipExpireDate fills the placeholder in the vip_expire string as
                                // it comes from PaySdk.
                                date.text = getString(R.string.vip_expire, it.vipExpireDate)
                            }
                        } else {
                            vipBadge.visibility = View.GONE
                            vipPay.text = getString(R.string.pay_vip_now)
                            date.text = getString(R.string.not_vip)
                        }
                        if (it != null) {
                            // Falls back to the account id when no business id is set
                            name.text = "ID：${it.bizId.takeIf { it.isNotEmpty() } ?: it.id}"
                            ViewUtils.loadImage(avatar, it.avatar, R.drawable.avatar)
                        } else {
                            // With no user, the name slot shows an app_name string from the
                            // com.mobile.auth resources.
                            name.text = getString(com.mobile.auth.R.string.app_name)
                            avatar.setImageResource(R.drawable.avatar)
                        }
                    }
                }
            }
        }
    }

    /**
     * Only VIP users get a response. With the subscription feature the types array is 5 then 1,
     * otherwise just 1.
     */
    private fun onPayClick(view: View) {
        if (PaySdk.isVip()) {
            val types = if (FeatureUtils.hasSubscriptionFeature()) {
                intArrayOf(5, 1)
            } else {
                intArrayOf(1)
            }
            PaySdk.startSubInfoActivity(hostActivity, types)
        }
    }

    private fun onAboutClick(view: View) {
        hostActivity.startActivity(Intent(hostActivity, AboutActivity::class.java))
    }

    private fun onFeedbackClick(view: View) {
        FeedbackDialog(hostActivity).show()
    }

    private fun showUnregisterDialog(view: View) {
        MessageDialog(hostActivity).setContent(getString(R.string.unregister_tip))
            .setRightButton(getString(R.string.ok)) {
                // The button's view is passed through to logout.
                logout(it)
            }.show()
    }

    /**
     * Clears answer counts, the payment cache, every database table and finally the account, in
     * that order.
     */
    private fun logout(view: View) {
        AnswerCounter.clear()
        PaySdk.clearCache()
        AppDatabase.instance.clearAllTables()
        AccountManager.clearAccount()
    }
}
