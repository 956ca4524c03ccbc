/*
 * Implements a translation title bar that shows a source and target language pair and lets the
 * user pick either one from a popup list, swap them, or go back. During construction it styles the
 * inflated layout dark or light from the view's first styled attribute, sets the pair to "auto"
 * and "en", and binds the click handlers. Every pick or swap updates the two labels and reports
 * the new pair to the registered OnLanguageChangeListener. The target never ends up as "auto",
 * because both the setter and the swap map it to "en". In dark mode, opening either picker also
 * posts AiTranslateEvent.
 */
package com.tools.app.ui.view

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TopBarTranslateBinding
import com.jpfyg.translator.tool.R
import com.jpfyg.translator.tool.R.styleable
import com.tools.app.AiTranslateEvent
import com.tools.app.common.ViewUtils
import com.tools.app.common.getLanguageName
import com.tools.app.flowbus.postEvent
import com.tools.app.ui.adapter.LanguageAdapter

class TranslateTitleBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Property initializers and init blocks run in declaration order, so binding must be declared
     * above the init block, since applyAttributes uses it.
     */
    private var binding: TopBarTranslateBinding = TopBarTranslateBinding
        .inflate(LayoutInflater.from(context), this)

    private var isDark = false

    var mCallback: OnLanguageChangeListener? = null

    /**
     * This runs before the srcLang and dstLang initializers below, which then assign their
     * defaults a second time without touching the labels. Those defaults must therefore match what
     * applyAttributes writes through the setters.
     */
    init {
        applyAttributes(context, attrs, defStyleAttr)
    }

    var srcLang: String = "auto"

    var dstLang: String = "en"

    /**
     * Writing srcLanguage also refreshes the label, while writing srcLang directly does not. The
     * swap handler writes the raw fields and refreshes the labels itself.
     */
    var srcLanguage: String
        get() = srcLang
        set(lang) {
            srcLang = lang
            binding.langFrom.text = getLanguageName(lang)
        }

    var dstLanguage: String
        get() = dstLang
        set(lang) {
            // "auto" is only meaningful as a source, so setting "auto" here stores and shows "en".
            dstLang = if (lang == "auto") "en" else lang
            binding.langTo.text = getLanguageName(dstLang)
        }

    fun setDark(dark: Boolean) {
        isDark = dark
    }

    private fun applyAttributes(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        val ta = context.obtainStyledAttributes(
            attrs, styleable.TranslateTitleBar, defStyleAttr, 0
        )
        // first attribute of TranslateTitleBar: dark style
        isDark = ta.getBoolean(0, false)
        // The typed array is recycled as soon as the flag has been read, and everything after this
        // point relies only on isDark.
        ta.recycle()

        if (isDark) {
            binding.root.setBackgroundColor(Color.BLACK)
            // The dark variant has no back button.
            binding.back.visibility = GONE

            // 设置文本颜色为白色
            binding.langFrom.setTextColor(Color.WHITE)
            binding.langTo.setTextColor(Color.WHITE)

            // 设置图标
            binding.langFrom.setCompoundDrawablesWithIntrinsicBounds(
                0, 0, R.drawable.ic_choose_language_dark, 0
            )
            binding.langTo.setCompoundDrawablesWithIntrinsicBounds(
                0, 0, R.drawable.ic_choose_language_dark, 0
            )
            binding.exchange.setImageResource(R.drawable.ic_translate_change_dark)
            binding.langFrom.setBackgroundResource(R.drawable.bg_translate_lang_dark)
            binding.langTo.setBackgroundResource(R.drawable.bg_translate_lang_dark)
        } else {
            binding.root.setBackgroundColor(Color.WHITE)
        }

        srcLanguage = "auto"
        dstLanguage = "en"

        bindClickListeners()
    }

    private fun bindClickListeners() {
        binding.back.setOnClickListener { onBackClick(it) }
        binding.langFrom.setOnClickListener { onSrcLangClick(it) }
        binding.langTo.setOnClickListener { onDstLangClick(it) }
        binding.exchange.setOnClickListener { onSwapClick(it) }
    }

    private fun onBackClick(v: View) {
        // If the view was inflated with a wrapped context rather than an Activity, the back click
        // does nothing.
        if (context is Activity) {
            (context as Activity).onBackPressed()
        }
    }

    private fun onSrcLangClick(v: View) {
        if (isDark){
            postEvent(AiTranslateEvent)
        }

        // After a selection, the chosen language is applied through the setter so the label
        // updates, and then the full pair is reported.
        showLanguageList(emptyList()) { lang ->
            srcLanguage = lang
            mCallback?.onLanguageChanged(srcLang, dstLang)
        }
    }

    private fun onDstLangClick(v: View) {
        if (isDark){
            postEvent(AiTranslateEvent)
        }

        showLanguageList(emptyList()) { lang ->
            dstLanguage = lang
            mCallback?.onLanguageChanged(srcLang, dstLang)
        }
    }

    private fun onSwapClick(v: View) {
        val tmp = srcLang
        srcLang = dstLang
        // For example, with src "auto" and dst "fr", a swap gives src "fr" and dst "en".
        dstLang = if (tmp == "auto") "en" else tmp
        binding.langFrom.text = getLanguageName(srcLang)
        binding.langTo.text = getLanguageName(dstLang)
        mCallback?.onLanguageChanged(srcLang, dstLang)
    }

    private fun showLanguageList(languages: List<String>, onSelected: (String) -> Unit) {
        // set once the popup exists, so a selection can close it
        var shownPopup: PopupWindow? = null
        val recyclerView = RecyclerView(context).apply {
            ViewUtils.setCornerRadius(this, 10f)
            setBackgroundResource(if (isDark) R.drawable.bg_lang_recyclerview_dark else R.drawable.bg_lang_recyclerview)
            layoutManager = LinearLayoutManager(context)
            val adapter = LanguageAdapter()
            adapter.setDimmed(isDark)
            adapter.setLanguages(languages)
            adapter.setItemClickListener(object : LanguageAdapter.LanguageClickListener {
                override fun onLanguageSelected(lang: String) {
                    shownPopup?.dismiss()
                    onSelected(lang)
                }
            })
            this.adapter = adapter
        }

        // The popup is 226dp by 210dp and is created as focusable.
        val popupWindow = PopupWindow(
            recyclerView, ViewUtils.dp(226), ViewUtils.dp(210), true
        )
        shownPopup = popupWindow

        // Both pickers anchor under the source label, 15dp below it.
        popupWindow.showAsDropDown(binding.langFrom, 0, ViewUtils.dp(15))
    }

    /**
     * Hides or shows translateGroup, and uses GONE rather than INVISIBLE so its space is freed.
     */
    fun setTranslateGroupVisible(visible: Boolean) {
        if (visible) {
            binding.translateGroup.visibility = View.VISIBLE
        } else {
            binding.translateGroup.visibility = View.GONE
        }
    }

    interface OnLanguageChangeListener {
        fun onLanguageChanged(srcLang: String, dstLang: String)
    }

    /**
     * Replaces any earlier listener. Passing null stops the change reports.
     */
    fun setLanguageChangedListener(listener: OnLanguageChangeListener?) {
        mCallback = listener
    }
}
