/*
 * Holds shared, app-wide lookup data: language lists read from bundled JSON assets, two sample
 * welcome translations, and tables that map document MIME types and extensions to icons. prepare()
 * fills items, itemMap, languages and voices on an IO dispatcher and returns at once, so callers
 * may find these collections empty until it finishes. Nothing here synchronizes that access. Each
 * asset load has its own catch, so a missing or malformed file leaves only its own list empty
 * while the rest still loads.
 */
package com.tools.app.common

import com.jpfyg.translator.tool.R
import com.tools.app.App
import com.tools.app.MainThread
import com.tools.app.db.Language
import com.tools.app.db.Translate
import com.tools.app.utils.AssetReader
import java.text.Collator
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import com.github.promeg.pinyinhelper.Pinyin

class DataSource {

    companion object {

        /**
         * Languages from common.json, sorted by name; after prepare() each element's groupIndex
         * equals its position here.
         */
        val items = arrayListOf<Language>()
        /**
         * Lookup by language code. The "auto" entry is always put first; on a duplicate code the
         * later sorted item wins.
         */
        val itemMap = mutableMapOf<String, Language>()
        val languages = arrayListOf<Language>()
        /**
         * Built when the companion is first touched, so App.instance and MainThread's instance
         * must already be available by then.
         */
        val welcomeTranslates = mutableListOf(
            Translate().apply {
                this.srcText = "${"欢迎来到"}${App.instance.getString(com.mobile.auth.R.string.app_name)}"
                this.dstText =
                    "Welcome to the ${MainThread.getInstance().getString(R.string.app_name_en)}"
            },
            Translate().apply {
                this.srcText = "你可以点击\"拍照翻译\"，快速翻译你想翻译的内容"
                this.dstText = "You can click \"Photo Translation\" to quickly translate the content you want to translate."
            }
        )

        val mimeToExtension = mapOf(
            "application/msword" to "doc",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document" to "docx",
            "application/vnd.ms-excel" to "xls",
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet" to "xlsx",
            "application/vnd.ms-powerpoint" to "ppt",
            "application/vnd.openxmlformats-officedocument.presentationml.presentation" to "pptx",
            "application/pdf" to "pdf",
            "text/plain" to "txt",
            "text/html" to "html",
            "text/htm" to "htm",
            "text/xml" to "xml"
        )
        /**
         * The order matters: iconResIds and getIconResId rely on these indices.
         */
        val extensions = arrayOf(
            "doc", "docx", "pdf", "xls", "xlsx", "html", "htm",
            "ppt", "pptx", "txt", "xml"
        )
        // Icon for each entry of extensions, by the same index
        val iconResIds = arrayOfNulls<Int>(extensions.size).apply {
            this[0] = R.drawable.ic_doc_w
            this[1] = R.drawable.ic_doc_w
            this[2] = R.drawable.ic_doc_f
            this[3] = R.drawable.ic_doc_x
            this[4] = R.drawable.ic_doc_x
            this[5] = R.drawable.ic_doc_h
            this[6] = R.drawable.ic_doc_h
            this[7] = R.drawable.ic_doc_p
            this[8] = R.drawable.ic_doc_p
            this[9] = R.drawable.ic_doc_h
            this[10] = R.drawable.ic_doc_h
        }
        val textExtensions = arrayOf("html", "htm", "txt", "xml")
        val officeExtensions = arrayOf("doc", "docx", "xls", "xlsx", "ppt", "pptx")

        /**
         * Exact, case-sensitive match. For example, "xls" is at index 3 and gives ic_doc_x, while
         * "XLS" or "zip" gives -1 and falls back to ic_doc_f.
         */
        fun getIconResId(type: String): Int {
            val index = extensions.indexOf(type)
            if (index >= 0 && index < iconResIds.size) {
                return iconResIds[index]!!
            }
            return R.drawable.ic_doc_f
        }

        val voices = mutableListOf<Language>()

        fun prepare() {
            MainScope().launch(Dispatchers.IO) {
                itemMap["auto"] = Language.AUTO
                try {
                    val json = AssetReader.readText(App.instance, "common.json")
                    val map: List<Language> =
                        gson().fromJson(
                            json,
                            ParameterizedTypeImpl(Language::class.java)
                        ) ?: listOf()
                    items.clear()
                    // Names are compared with Chinese-locale collation rules, and a null name
                    // sorts as an empty string.
                    val collator = Collator.getInstance(Locale.CHINA)
                    items.addAll(
                        map.sortedWith(Comparator { o1, o2 ->
                            return@Comparator collator.compare(o1?.name ?: "", o2?.name ?: "")
                        })
                    )
                    // group is the upper-cased first character of the name's pinyin. An empty name
                    // makes first() throw, which ends this loop at that item while items stays
                    // filled.
                    items.forEachIndexed { index, language ->
                        language.group = Pinyin.toPinyin(language.name, "")
                            .toCharArray().first().toString().uppercase()
                        language.groupIndex = index
                        itemMap[language.code] = language
                    }
                } catch (ignored: Throwable) {
                }
                // These codes are resolved to display names by getLanguageName, and each one's
                // groupIndex is its position in this list.
                val languageNames = listOf(
                    "en", "zh", "jp", "kor",
                    "pt", "fra", "de", "it",
                    "spa", "ru", "nl", "may",
                    "dan", "swe", "id", "pl",
                    "rom", "tr", "el", "hu"
                )
                languageNames.forEachIndexed { index, languageName ->
                    languages.add(
                        Language(
                            getLanguageName(languageName),
                            languageName,
                            Language.DEFAULT_GROUP,
                            index
                        )
                    )
                }
                try {
                    val json = AssetReader.readText(App.instance, "voice.json")
                    val map: List<Language> =
                        gson().fromJson(
                            json,
                            ParameterizedTypeImpl(Language::class.java)
                        ) ?: listOf()
                    // Each voice is put in the default group, so voices always form a single
                    // group.
                    voices.clear()
                    voices.addAll(map)
                    voices.forEach { it.group = Language.DEFAULT_GROUP }
                } catch (ignored: Throwable) {
                }
            }
        }
    }

}
