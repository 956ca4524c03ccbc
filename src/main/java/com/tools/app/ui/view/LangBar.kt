/*
 * A language-pair bar that holds a source and a target language code, shows their names, and lets
 * the user change them through a LanguageDialog or swap them with the exchange button. All three
 * click paths end the same way: they write the pair through setFromLang and setToLang and then
 * pass the stored values to the LanguageChangeCallback. The type field picks which language list
 * the dialog offers, and because that list is read on each click, setType may be called after
 * construction. When function is non-empty, each click first calls FunReportSdk with a key built
 * from function and the current pair.
 */
package com.tools.app.ui.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.`fun`.report.sdk.FunReportSdk
import com.jpfyg.translator.tool.R
import com.tools.app.common.DataSource
import com.tools.app.common.dpToPx
import com.tools.app.common.getLanguageName
import com.tools.app.common.setOnClick
import com.tools.app.db.Language
import com.tools.app.ui.dialog.LanguageDialog
import app.ui.binding.LangBarBinding

class LangBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {
    val viewBinding: LangBarBinding
    /**
     * The from side may hold "auto"; setToLang keeps the to side from ever holding it.
     */
    private var fromLang: String = "auto"
    private var toLang: String = "en"
    private var function: String = ""
    private var languageChangeCallback: LanguageChangeCallback? = null
    fun interface LanguageChangeCallback {
        fun onLanguageChanged(fromLang: String, toLang: String)
    }

    private var type: Int = 0

    /**
     * This is read on every click rather than cached. Type 0 combines DataSource.languages and
     * DataSource.items, 1 uses languages only, 3 uses voices, and any other value, 2 included,
     * falls to items.
     */
    private val languages: List<Language>
        get() = when (type) {
            0 -> DataSource.languages + DataSource.items
            1 -> DataSource.languages
            3 -> DataSource.voices
            else -> DataSource.items
        }


    init {
        View.inflate(context, R.layout.layout_lang_bar, this)
        // Binding only works after the inflate above has added the layout's children to this view.
        viewBinding = LangBarBinding.bind(this)
        setPadding(dpToPx(15), 0, dpToPx(15), 0)
        setOnClick(viewBinding.fromLang, viewBinding.fromArrow) {
            if (function.isNotEmpty()) {
                FunReportSdk.b()
                    .h(function + "_lang_from", mapOf("from" to fromLang, "to" to toLang))
            }
            // The callback receives the normalized fields, not the raw dialog values, so a picked
            // target of "auto" reaches it as "en".
            LanguageDialog(context, fromLang, toLang, languages) { from, to ->
                setFromLang(from)
                setToLang(to)
                languageChangeCallback?.onLanguageChanged(fromLang, toLang)
            }.setSideVisible(type == 0).setFromSelected(true).setShowCommon(type != 3).show()
        }
        setOnClick(viewBinding.toLang, viewBinding.toArrow) {
            if (function.isNotEmpty()) {
                FunReportSdk.b().h(function + "_lang_to", mapOf("from" to fromLang, "to" to toLang))
            }
            LanguageDialog(context, fromLang, toLang, languages) { from, to ->
                setFromLang(from)
                setToLang(to)
                languageChangeCallback?.onLanguageChanged(fromLang, toLang)
            }.setSideVisible(type == 0).setFromSelected(false).setShowCommon(type != 3).show()
        }
        viewBinding.exchange.setOnClickListener {
            if (function.isNotEmpty()) {
                FunReportSdk.b()
                    .h(function + "_lang_exchange", mapOf("from" to fromLang, "to" to toLang))
            }
            // Swap: the old target becomes the source and the old source becomes the target. An
            // "auto" source cannot become a target, so it is replaced by "zh": auto→fr gives
            // fr→zh, while en→fr gives fr→en.
            val toLangTemp = toLang
            toLang = fromLang
            val fromLanguage = toLang
            fromLang = toLangTemp
            if (fromLanguage == "auto") {
                toLang = "zh"
            }
            setFromLang(fromLang)
            setToLang(toLang)
            languageChangeCallback?.onLanguageChanged(fromLang, toLang)
        }
        // Fills both labels with the defaults "auto" and "en" once the views are bound.
        setFromLang(fromLang)
        setToLang(toLang)
    }

    /**
     * Child views do not inherit enabled state, so each clickable child is switched here to block
     * the dialogs and the swap.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        viewBinding.fromLang.isEnabled = enabled
        viewBinding.fromArrow.isEnabled = enabled
        viewBinding.toLang.isEnabled = enabled
        viewBinding.toArrow.isEnabled = enabled
        viewBinding.exchange.isEnabled = enabled
    }

    fun getFromLang(): String = fromLang

    fun getToLang(): String = toLang

    fun setFromLang(lang: String) {
        fromLang = lang
        viewBinding.fromLang.text = getLanguageName(lang)
    }

    /**
     * Light mode clears the background and uses the selector text colour and the black arrows.
     * Dark mode sets a dark background and white text and arrows, and chains the views start to
     * end: from_lang at the parent start, exchange 20dp after it, then to_lang 20dp after
     * exchange.
     */
    fun setLightMode(isLight: Boolean) {
        if (isLight) {
            setBackgroundResource(0)
            viewBinding.fromLang.setTextColor(ContextCompat.getColor(context, R.color.sel_text_color))
            viewBinding.toLang.setTextColor(ContextCompat.getColor(context, R.color.sel_text_color))
            viewBinding.fromArrow.setImageResource(R.drawable.arrow_down_black)
            viewBinding.toArrow.setImageResource(R.drawable.arrow_down_black)
        } else {
            setBackgroundResource(R.drawable.bg_lang_bar_dark)
            viewBinding.fromLang.setTextColor(Color.WHITE)
            viewBinding.toLang.setTextColor(Color.WHITE)
            viewBinding.fromArrow.setImageResource(R.drawable.arrow_down_white)
            viewBinding.toArrow.setImageResource(R.drawable.arrow_down_white)
            (viewBinding.fromLang.layoutParams as ConstraintLayout.LayoutParams).apply {
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                // The params are assigned back so the new constraints are applied.
                viewBinding.fromLang.layoutParams = this
            }
            (viewBinding.exchange.layoutParams as ConstraintLayout.LayoutParams).apply {
                startToEnd = R.id.from_lang
                marginStart = dpToPx(20)
                viewBinding.exchange.layoutParams = this
            }
            (viewBinding.toLang.layoutParams as ConstraintLayout.LayoutParams).apply {
                startToEnd = R.id.exchange
                marginStart = dpToPx(20)
                viewBinding.toLang.layoutParams = this
            }
        }
    }

    fun setToLang(lang: String) {
        // A target of "auto" is stored and shown as "en".
        toLang = if ("auto" == lang) {
            "en"
        } else {
            lang
        }
        viewBinding.toLang.text = getLanguageName(toLang)
    }

    fun setFunction(function: String) {
        this.function = function
    }

    fun setLanguageChangeCallback(languageChangeCallback: LanguageChangeCallback) {
        this.languageChangeCallback = languageChangeCallback
    }

    fun setType(type: Int) {
        this.type = type
    }

    companion object
}

/** The property form the screens use for the two languages: it reads and writes through getFromLang/setFromLang and getToLang/setToLang. */
var LangBar.fromLang: String
    get() = getFromLang()
    set(value) = setFromLang(value)

var LangBar.toLang: String
    get() = getToLang()
    set(value) = setToLang(value)
