package com.tools.app.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.jpfyg.translator.tool.R
import com.tools.app.EventKeys
import com.tools.app.base.BaseActivity
import com.tools.app.common.AnswerCounter
import com.tools.app.common.Data
import com.tools.app.common.ViewUtils
import com.tools.app.common.showPrivacyPolicy
import com.tools.app.common.showUserAgreement
import app.ui.binding.AboutActivityBinding
import com.tools.app.flowbus.postEvent
import com.blankj.utilcode.util.SpanUtils

class AboutActivity : BaseActivity() {
    private val binding by lazy { AboutActivityBinding.inflate(layoutInflater) }

    /**
     * Counts logo taps in the current run. It restarts when the gap between taps exceeds 500 ms,
     * and it is cleared after the third tap toggles the flag.
     */
    private var tapCount = 0
    private var lastTapTime: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.appVersionText.text = "V1.0.1"

        // 用户协议、隐私政策、logo
        binding.userAgreementText.setOnClickListener(this::openUserAgreement)
        binding.privacyText.setOnClickListener(this::openPrivacyPolicy)
        binding.logoImage.setOnClickListener {
            onVersionTapped(it)
        }
        // 授权号
        val licenseNumber = getString(R.string.license_number)
        // When license_number is empty the row is blanked instead of filling the license template
        // with nothing.
        if (licenseNumber.isNotEmpty()) {
            binding.licenseText.text = getString(R.string.license, getString(R.string.license_number))
        } else {
            binding.licenseText.text = ""
        }
        // 客服电话
        val configKey = Data.configKey
        // The same Data.configKey is both shown and dialed, so the row is hidden when it is empty.
        if (configKey.isNotEmpty()) {
            binding.hotlineText.visibility = View.VISIBLE
            binding.hotlineText.text = SpanUtils.with(binding.hotlineText)
                .append(getString(R.string.hotline_prefix))
                .append(Data.configKey)
                .setClickSpan(ContextCompat.getColor(this, com.mobile.auth.R.color.colorPrimaryDark), false) {
                    dialHotline(this@AboutActivity)
                }
                .create()
        } else {
            binding.hotlineText.visibility = View.GONE
        }
        // 版权信息
        val copyright = getString(R.string.copyright)
        if (copyright.isNotEmpty()) {
            binding.copyrightText.
visibility = View.VISIBLE
        } else {
            binding.copyrightText.
visibility = View.GONE
        }
    }

    private fun openUserAgreement(view: View) {
        showUserAgreement(this@AboutActivity)
    }

    private fun openPrivacyPolicy(view: View) {
        showPrivacyPolicy(this@AboutActivity)
    }

    private fun onVersionTapped(view: View) {
        // lastTapTime starts at 0, so the first tap always restarts the count. For example, taps
        // at 0, 300 and 700 ms count 1, 2 and 3 and trigger the toggle, while a 600 ms gap
        // restarts the count at 1.
        if (System.currentTimeMillis() - lastTapTime > 500) { // 周期内没有执行功能则清除标志位
            tapCount = 0
        }
        lastTapTime = System.currentTimeMillis()
        tapCount++

        if (tapCount >= 3) {
            tapCount = 0
            AnswerCounter.enabled = AnswerCounter.enabled.not()
            postEvent(EventKeys)
            ViewUtils.showToast(getString(R.string.welcome_to_use, getString(com.mobile.auth.R.string.app_name)))
        }
    }

    /**
     * Any Throwable from building or starting the dial intent is caught and dropped, so a failed
     * dial shows nothing.
     */
    private fun dialHotline(context: Context) {
        try {
            val intent = Intent(Intent.ACTION_DIAL)
            val customerNumber = "tel:" + Data.configKey
            intent.setData(Uri.parse(customerNumber))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (e: Throwable) {
        }
    }
}
