/*
 * Runs live speech translation: the mic button checks recording permission, then checkVip, then
 * starts RealtimeTranslator with the current language pair. The stop button, language swap,
 * onPause and the translator's close callback each end or reset the session. A single listener
 * gets every result: the live source and target texts replace the current row, and a result
 * flagged isFirst is held in pendingPair until the next result moves it into the history list.
 * Both adapters share one reversed vertical list, so the live row sits at the bottom with the
 * history above it.
 */
package com.tools.app.ui

import android.Manifest
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.`fun`.report.sdk.FunReportSdk
import com.jpfyg.translator.tool.R
import com.tools.app.PermissionTool
import com.tools.app.base.BaseActivity
import com.tools.app.common.checkVip
import com.tools.app.common.dP
import com.tools.app.common.getLanguageName
import com.tools.app.common.ViewUtils.isFastClick
import com.tools.app.common.showToast
import com.tools.app.request.RealtimeTranslator
import com.tools.app.ui.adapter.PairAdapter
import com.tools.app.ui.adapter.SourceTargetAdapter
import app.ui.binding.ActivityRealtimeBinding
import dialog.MessageDialog

class RealtimeActivity : BaseActivity() {

  /** 视图绑定 */
  private val binding by lazy { ActivityRealtimeBinding.inflate(layoutInflater) }

  /** 最近一条已定稿的翻译，待下一次结果到来时加入记录 */
  private var pendingPair: Pair<String, String>? = null

  /** 已完成的翻译记录 */
  private val pairAdapter = PairAdapter()

  /** 当前正在识别的原文与译文 */
  private val messageAdapter = SourceTargetAdapter()

  override fun isTransparentStatusBar(): Boolean = true

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(binding.root)
    initView()
    FunReportSdk.b().g("tscy_c")
  }

  override fun onPause() {
    super.onPause()
    // Any running session ends when the screen leaves the foreground. The buttons are not reset
    // here, only by the stop button or onClosed2.
    RealtimeTranslator.stopAll()
  }

  private fun initView() {
    // The top margin of exchange is the status bar height plus 5.dP, so the swap row sits below
    // the status bar.
    binding.root.setOnApplyWindowInsetsListener { _, insets ->
      val inset = WindowInsetsCompat.toWindowInsetsCompat(insets).getInsets(WindowInsetsCompat.Type.statusBars()).top
      val params = binding.exchange.layoutParams as ConstraintLayout.LayoutParams
      val add = 5.dP
      params.topMargin = inset + add
      binding.exchange.layoutParams = params
      // The listener removes itself after the first dispatch, so the margin is set only once. The
      // insets are returned unconsumed.
      binding.root.setOnApplyWindowInsetsListener(null)
      insets
    }
    // close
    with(binding.close) {
      setOnClickListener {
        onBackPressed()
      }
    }
    with(binding.recyclerView) {
      // reverseLayout puts adapter position 0 at the bottom. Because messageAdapter comes first in
      // the ConcatAdapter, the live text stays at the bottom.
      layoutManager = LinearLayoutManager(this@RealtimeActivity, RecyclerView.VERTICAL, true)
      adapter = ConcatAdapter(messageAdapter, pairAdapter)
    }
    binding.apply {
      from.text = getLanguageName(fromLanguage)
      to.text = getLanguageName(toLanguage)
      // exchange
      with(exchange) {
        setOnClickListener {
          FunReportSdk.b().g("realtime_lang_exchange")
          val temp = toLanguage
          toLanguage = fromLanguage
          fromLanguage = temp
          binding.from.text = getLanguageName(fromLanguage)
          binding.to.text = getLanguageName(toLanguage)
          // A running session keeps the languages it was started with, so stopping it here makes
          // the next mic press use the swapped pair.
          binding.stop.performClick()
        }
      }

      with(stop) {
        setOnClickListener {
          FunReportSdk.b().g("realtime_stop")
          // The report event above fires before this check, so throttled clicks are still logged.
          if (isFastClick(it, 1000L)) return@setOnClickListener
          if (RealtimeTranslator.isActive()) RealtimeTranslator.stopAll()
          mic.visibility = View.VISIBLE
          stop.visibility = View.INVISIBLE
          wave.visibility = View.GONE
          wave.stop()
        }
      }

      with(mic) {
        setOnClickListener {
          FunReportSdk.b().g("realtime_mic")
          if (isFastClick(it, 1000L)) return@setOnClickListener
          // When permission is missing, a request is shown and this click does nothing more. The
          // user must tap the mic again after granting.
          if (!ensureRecordAudioPermission()) return@setOnClickListener
          // The session starts in the callback whether or not the user is VIP. justSubscribed only
          // adds one more report event.
          this@RealtimeActivity.checkVip("realtime") { justSubscribed ->
            if (justSubscribed) {
              FunReportSdk.b().g("pay_tscy_s")
            }
            // The language fields are read here, at session start.
            RealtimeTranslator.start(fromLanguage, toLanguage)
            mic.visibility = View.INVISIBLE
            stop.visibility = View.VISIBLE
            wave.visibility = View.VISIBLE
            wave.start()
            val text = getString(R.string.realtime_start_speak, getLanguageName(fromLanguage))
            messageAdapter.setTexts("", text)
          }
        }
      }


    }
    RealtimeTranslator.setListener(object : RealtimeTranslator.TranslationListener {

      override fun onStart() {

      }

      // Trace: result A (isFirst) shows A and holds it. Then B (not first) shows B, adds A to
      // history and clears the hold. Then C (not first) only shows C. So history keeps the isFirst
      // snapshot of each segment.
      override fun onResult(src: String, tgt: String, isFirst: Boolean) {
        messageAdapter.setTexts(src, tgt)
        if (pendingPair != null) {
          pairAdapter.addPair(pendingPair!!)
          pendingPair = null
        }
        if (isFirst) {
          pendingPair = src to tgt
        }
      }

      override fun onVolume(rms: Double) {
        // The level is scaled by five, so an rms of 0.2 gives a peak of 1.0.
        binding.wave.setPeak((rms * 5).toFloat())
      }

      // This resets the controls the same way as the stop button, but without a report event or a
      // stopAll call.
      override fun onClosed2() {
        binding.mic.visibility = View.VISIBLE
        binding.stop.visibility = View.INVISIBLE
        binding.wave.visibility = View.GONE
        binding.wave.stop()
      }
    })
    // 初始化提示
    messageAdapter.setTexts("", getString(R.string.click_mic_to_speak))
  }

  /** 来源语言 */
  private var fromLanguage: String = "zh"

  /** 目标语言 */
  private var toLanguage: String = "en"

  override fun onDestroy() {
    RealtimeTranslator.destroy()
    super.onDestroy()
  }

  /** 检查录音权限，若无则申请 */
  private fun ensureRecordAudioPermission(): Boolean {
    // Returns true only when recording is already allowed. A denial offers the settings page, and
    // any other outcome shows a toast.
    if (!PermissionTool.hasPermission(Manifest.permission.RECORD_AUDIO)) {
      // 请求权限
      PermissionTool.requestPermission(
        activity = this, permission = Manifest.permission.RECORD_AUDIO, rationaleMessage = this.getString(R.string.permission_apply_audio)
      ) { isDenied ->
        if (isDenied) {
          // 提示用户去设置页面
          MessageDialog(this).setContent(this.getString(R.string.permission_to_settings, "录音"))
            .setRightButton(this.getString(R.string.go_to_setting)) {
              // 跳转到设置页面
              PermissionTool.openAppSettings()
            }.show()
        } else {
          showToast(R.string.please_allow_audio_record_permission)
        }
      }
      return false
    }
    return true
  }
}
