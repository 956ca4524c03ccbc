/*
 * Shows a two-way voice translation chat between Chinese and one chosen target language, and keeps
 * its messages in the app database. Each mic button records speech through a dialog, sends the
 * recording to BaiduTranslator and appends the returned message to the adapter. Messages are
 * loaded from chatDao when the view is created, older ones are prepended on pull-to-refresh, and
 * any not yet stored are inserted when the fragment pauses. The nested GuideRightShow shows a
 * one-time hint popup beside the language label.
 */
package com.tools.app.ui

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue.COMPLEX_UNIT_SP
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.`fun`.report.sdk.FunReportSdk
import com.jpfyg.translator.tool.R
import com.tools.app.base.BaseActivity
import com.tools.app.base.BaseFragment
import com.tools.app.common.AnswerCounter
import com.tools.app.common.DataSource
import com.tools.app.common.checkVip
import com.tools.app.common.ViewUtils.dpToPx as dp2px
import com.tools.app.common.getLanguageName
import com.tools.app.common.incrementCounter
import com.tools.app.common.showToast
import app.ui.binding.ChatFragmentBinding
import com.tools.app.db.AppDatabase
import com.tools.app.db.ChatMessage
import com.tools.app.request.BaiduTranslator
import com.tools.app.request.ErrorCallback
import com.tools.app.request.SpeechTranslateResult
import com.tools.app.ui.adapter.ChatAdapter
import com.tools.app.ui.dialog.LanguageDialog
import com.tools.app.ui.dialog.VoiceInputDialog
import dialog.MessageDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.scwang.smart.refresh.layout.api.RefreshLayout

class ChatTranslateFragment : BaseFragment() {
    /**
     * Inflated once on first use; onCreateView returns this same root, and the nested guide class
     * reaches it through the fragment.
     */
    private val binding by lazy {
        ChatFragmentBinding.inflate(layoutInflater)
    }
    /**
     * Holds the item count taken when a refresh begins.
     */
    private var addItemSize = 0
    private val adapter by lazy {
        ChatAdapter(hostActivity)
    }
    /**
     * Only this side of the conversation can change; the other side is always "zh".
     */
    private var targetLanguage = "en" //目标语言

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //初始化控件
        binding.refreshLayout.setOnRefreshListener { onRefreshChats(it) }
        binding.recyclerView.layoutManager = LinearLayoutManager(hostActivity)
        binding.recyclerView.adapter = adapter
        binding.delete.setOnClickListener { onClearClicked(it) }
        binding.zhMic.setOnClickListener { onLeftButtonClicked(it) }
        binding.en.text = targetLanguage.getLanguageName()
        binding.en.setOnClickListener { onLanguageClicked(it) }
        binding.enMic.setOnClickListener { onRightButtonClicked(it) }

        //开始加载列表数据
        reloadMessages()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Runs on the IO dispatcher and inserts only the adapter items whose id chatDao does not
     * already hold, so pausing repeatedly does not store a message twice.
     */
    override fun onPause() {
        super.onPause()
        //保存到数据库
        lifecycleScope.launch(Dispatchers.IO) {
            adapter.data.filterNot {
                AppDatabase.instance.chatDao.existsById(it.id)
            }.let {
                AppDatabase.instance.chatDao.insertAll(*it.toTypedArray())
            }
        }
    }

    private fun translateAndSave(srcLang: String, dstLang: String, voicePath: String) {
        (hostActivity as BaseActivity).showLoading(getString(R.string.translate_ing))
        // Loading is shown before the request and hidden in both callbacks.
        BaiduTranslator.instance.speechTranslate(voicePath, srcLang, dstLang, object : ErrorCallback {
            //请求失败
            override fun onFinish() {
                showToast(R.string.audio_translate_fail)
                (hostActivity as BaseActivity).hideLoading()
            }

            // Builds the chat message from the returned source text, translated text and optional
            // speech-audio path, then appends it and scrolls to the newest item.
            override fun onError(result: SpeechTranslateResult) {
                (hostActivity as BaseActivity).hideLoading()
                ChatMessage().apply {
                    // The id comes from the "CHAT" counter, and onPause uses it to decide what
                    // still needs inserting.
                    id = incrementCounter("CHAT")
                    this.srcLang = srcLang
                    this.dstLang = dstLang //目标语言
                    this.srcText = result.source
                    this.dstText = result.target
                    this.note = result.targetTTSPath.orEmpty()
                    // The speaker's side follows the source language: a "zh" recording (left
                    // button) becomes TYPE_ANSWER, and any other language (right button) becomes
                    // TYPE_QUESTION.
                    this.type = if (srcLang != "zh") ChatMessage.TYPE_QUESTION else ChatMessage.TYPE_ANSWER
                    this.createTime = System.currentTimeMillis()
                }.let {
                    adapter.appendItems(listOf(it))
                }
                binding.recyclerView.scrollToPosition(adapter.itemCount - 1)
            }
        })
    }

    private fun reloadMessages() {
        //加载列表数据
        adapter.replaceItems(AppDatabase.instance.chatDao.getAll())
    }

    /**
     * Goes ahead only when the host is a ChatActivity that allows voice input and the "chat" VIP
     * check passes. It records in the target language and translates into Chinese.
     */
    private fun onRightButtonClicked(view: View) {
        FunReportSdk.b().g("chat_right_btn")
        hostActivity.takeIf {
            it is ChatActivity && it.canStartVoiceInput()
        }?.checkVip("chat") {
            VoiceInputDialog(hostActivity, targetLanguage) {
                translateAndSave(targetLanguage, "zh", it)
            }.show()
        }
    }

    private fun onLanguageClicked(view: View) {
        FunReportSdk.b().g("chat_lang_change")
        LanguageDialog(
            hostActivity,
            targetLanguage, "zh",
            DataSource.voices.filter { it.code != "zh" }
        ) { from, _ ->
            targetLanguage = from
            binding.en.text = targetLanguage.getLanguageName()
        }.setLangBarVisible(false).setShowCommon(false).setFromSelected(true).show()
    }

    /**
     * The mirror of onRightButtonClicked: it records Chinese and translates into the current
     * target language.
     */
    private fun onLeftButtonClicked(view: View) {
        FunReportSdk.b().g("chat_left_btn")
        hostActivity.takeIf {
            it is ChatActivity && it.canStartVoiceInput()
        }?.checkVip("chat") {
            VoiceInputDialog(hostActivity, "zh") {
                translateAndSave("zh", targetLanguage, it)
            }.show()
        }
    }

    private fun onClearClicked(view: View) {
        MessageDialog(hostActivity).setContent(getString(R.string.chat_clear_dialog_tip))
            .setRightButton(getString(R.string.ok) /*确定*/) {
                // The screen is emptied first. The database is then cleared and refilled with its
                // defaults, and the reload shows whatever those defaults put back.
                adapter.replaceItems(listOf())
                binding.recyclerView.scrollToPosition(0)
                AppDatabase.instance.chatDao.clear()
                AppDatabase.populateDefaults()
                reloadMessages()
            }.show()
    }

    private fun onRefreshChats(f: RefreshLayout) {
        addItemSize = adapter.itemCount
        // Passes the number of messages already shown, and the rows returned are placed before
        // them.
        AppDatabase.instance.chatDao.listByType(addItemSize).let {
            binding.refreshLayout.finishRefresh()
            adapter.prependItems(it)
        }
    }

    /**
     * Window attributes must be assigned back to the window for the new alpha to take effect; 0.7
     * dims the screen behind the guide and 1 restores it.
     */
    private fun setWindowAlpha(alpha:Float) {
        hostActivity.window.attributes.also { lp ->
            lp.alpha = alpha
        }.apply {
            hostActivity.window.attributes = this
        }
    }

    /**
     * Usable as a plain () -> Boolean. It marks the right guide as shown before showing anything,
     * and returns whether the post call queued the popup.
     */
    class GuideRightShow(private val fragment: ChatTranslateFragment) : Function0<Boolean> {
        override fun invoke(): Boolean {
            AnswerCounter.instance.setRightGuideShown(true)
            // Posting waits for layout, so getLocationOnScreen gives real coordinates for the
            // language label.
            return fragment.binding.root.post {
                val array = IntArray(2)
                fragment.binding.en.getLocationOnScreen(array)
                val window = PopupWindow(TextView(fragment.hostActivity).apply {
                    setBackgroundResource(R.drawable.chat_right_guide)
                    text = fragment.getString(R.string.chat_right_guide_content)
                    setTextSize(COMPLEX_UNIT_SP, 18f)
                    setTextColor(Color.BLACK)
                    gravity = Gravity.CENTER_VERTICAL
                    setPadding(dp2px(20), 0, dp2px(20), 0)
                }, dp2px(266), dp2px(145), true)
                window.contentView.setOnClickListener {
                    window.dismiss()
                }
                window.setOnDismissListener {
                    fragment.setWindowAlpha(1f)
                }
                // Sizes are in dp: the popup is 266 by 145 and sits 290 from the right screen
                // edge, with its top 155 above the label. For a 1080 px wide screen at density 3,
                // x = 1080 - 870 = 210 px.
                window.showAtLocation(
                    fragment.binding.root, Gravity.NO_GRAVITY,
                    fragment.resources.displayMetrics.widthPixels - dp2px(290),
                    array[1] - dp2px(155)
                )
                // Dims the screen while the popup is open; the dismiss listener set above sets it
                // back to 1.
                fragment.setWindowAlpha(0.7f)
            }
        }
    }
}
