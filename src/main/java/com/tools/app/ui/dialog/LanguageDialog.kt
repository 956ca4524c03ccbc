/*
 * Shows a bottom sheet where the user picks a source or target language from a grouped, scrollable
 * list, and reports the resulting pair through callback. The dialog holds fromLang, toLang,
 * fromSelected and shownLanguages, and the nested adapter reads and writes these fields directly
 * before calling callback and dismissing. Tapping the from or to label flips fromSelected and
 * rebuilds shownLanguages through refreshList, which also runs when the dialog is shown, so the
 * chainable setters take effect in the first list only if called before show. A sticky header
 * decoration and a side index bar read the same shownLanguages to label groups and jump between
 * them.
 */
package com.tools.app.ui.dialog

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ChooseLangBinding
import com.jpfyg.translator.tool.R
import com.tools.app.App
import com.tools.app.base.BaseDialog
import com.tools.app.common.DataSource
import com.tools.app.common.dpToPx
import com.tools.app.common.getLanguageName
import com.tools.app.common.getScreenHeight
import com.tools.app.db.Language
import com.tools.app.ui.view.SideIndexBar
import com.tools.app.ui.view.StickyHeaderDecoration
import com.tools.app.utils.Logger
import kotlin.math.roundToInt

/**
 * fromLang and toLang hold language codes; languages is the list offered on both sides, with
 * Language.AUTO added in front only on the from side when showCommon is set.
 */
class LanguageDialog(
    context: Context,
    private var fromLang: String,
    private var toLang: String,
    private val languages:List<Language>,
    private val callback:(String,String)->Unit
):BaseDialog(context) {

    private val binding =  ChooseLangBinding.inflate(LayoutInflater.from(context))
    /**
     * Backs the adapter, the header callback and both scroll helpers; it stays empty until
     * refreshList runs on show, so the adapter reports zero items before that.
     */
    private var shownLanguages = listOf<Language>()
    /**
     * True while the from side is being chosen; decides which code an item tap replaces and which
     * code the list highlights.
     */
    private var fromSelected = true
    /**
     * Read only by refreshList on the from side.
     */
    private var showCommon = true
    private val layoutManager = LinearLayoutManager(context)
    /**
     * Kept so notifyDataSetChanged can be called after swaps and refreshes.
     */
    private var adapter : RecyclerView.Adapter<*>? = null

    init {
        setContentView(binding.root)

        binding.close.setOnClickListener(::onCloseClick)
        // Labels show display names from getLanguageName, not raw codes; swapLanguages updates
        // them again after a swap.
        binding.fromLang.text = getLanguageName(fromLang)
        binding.toLang.text = getLanguageName(toLang)
        binding.fromLang.setOnClickListener(::onFromClick)
        binding.toLang.setOnClickListener(::onToClick)
        binding.exchange.setOnClickListener(::swapLanguages)
        adapter = LanguageAdapter(context,this)
        binding.recyclerView.layoutManager = layoutManager
        val itemDecoration = StickyHeaderDecoration(context)
        // Header rules are computed from shownLanguages, so they follow whatever list refreshList
        // last installed.
        itemDecoration.setCallback(object :StickyHeaderDecoration.HeaderCallback{
            override fun hasHeader(position: Int): Boolean {
                // The first row always starts a group; from position 2 on, a header appears
                // wherever the group differs from the previous row's group.
                if (position == 0) return true
                val group = shownLanguages[position].group
                if (position > 1) {
                    return group != shownLanguages[position-1].group
                }
                return false
            }

            override fun isEmpty(): Boolean {
                return shownLanguages.isEmpty()
            }

            override fun getHeaderText(position: Int): String {
                // A null group is treated as an empty name; the default group gets a fixed label
                // instead of its own name.
                val groupName = (shownLanguages[position].group ?: "")
                if (groupName == Language.DEFAULT_GROUP){
                    return "常用语言"
                }else {
                    return groupName
                }
            }
        })
        binding.recyclerView.addItemDecoration(itemDecoration)

        binding.recyclerView.setAdapter(adapter)
        binding.side.setHintView(binding.select)
        // The default group scrolls to the top; any other group scrolls to the groupIndex of its
        // first shown entry shifted by DataSource.languages.size, and nothing scrolls if no shown
        // entry has that group.
        binding.side.setOnLetterSelectedListener(object : SideIndexBar.SideSelectListener{
            override fun onLetterSelected(group: String, position: Int) {
                Logger.d("side select $group")
                if (group != Language.DEFAULT_GROUP){
                    val index = shownLanguages.firstOrNull { it.group == group }?.groupIndex
                    if (index != null){
                        layoutManager.scrollToPositionWithOffset(index+DataSource.languages.size,0)
                    }
                }else{
                    layoutManager.scrollToPositionWithOffset(0,0)
                }
            }
        })

        // The list is filled only once the dialog is shown, so setters called between construction
        // and show are honoured.
        setOnShowListener(::onShow)
        window?.run {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            navigationBarColor = Color.WHITE
            setBackgroundDrawable(ColorDrawable())
            setWindowAnimations(R.style.BottomInAndOutStyle)
            attributes = attributes.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                // Height is 85% of the screen height, e.g. a 2000 px screen gives 1700 px; BOTTOM
                // gravity pins the sheet to the bottom edge.
                height = ( getScreenHeight(App.instance) * 0.85).roundToInt()
                gravity = Gravity.BOTTOM
            }
        }
    }

    /**
     * Shares the dialog's private state instead of keeping its own copy, so every refresh must go
     * through notifyDataSetChanged.
     */
    class LanguageAdapter(
        private val context: Context,
        private val dialog:LanguageDialog
    ):
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        class LanguageViewHolder(view:TextView):RecyclerView.ViewHolder(view){

        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            // Cells are built in code at 48dp tall with 15dp side padding; the selector colour and
            // background react to the isSelected state set in onBindViewHolder.
            val textView = TextView(context)
            textView.setTextColor(ContextCompat.getColorStateList(context, R.color.sel_text_color))
            textView.setBackgroundResource(R.drawable.sel_cell)
            textView.textSize = 14f
            val padding = dpToPx(15)
            textView.setPadding(padding,0,padding,0)
            textView.gravity = Gravity.CENTER_VERTICAL
            textView.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,dpToPx(48))
            val holder = LanguageViewHolder(textView)
            textView.setOnClickListener {
                onItemClick(holder,dialog,it)
            }
            return holder
        }

        private fun onItemClick(holder: LanguageViewHolder,dialog: LanguageDialog, view: View) {
            // The position is looked up at click time; NO_POSITION, which the adapter reports
            // while it has pending changes or the item is gone, makes the tap do nothing.
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION){
                // Only the side being edited is replaced; the other code passes through unchanged,
                // then both are reported and the dialog closes.
                if (dialog.fromSelected){
                    dialog.fromLang = dialog.shownLanguages[position].code
                }else{
                    dialog.toLang = dialog.shownLanguages[position].code
                }
                dialog.callback(dialog.fromLang,dialog.toLang)
                dialog.dismiss()
            }
        }

        override fun onBindViewHolder(
            holder: RecyclerView.ViewHolder,
            position: Int
        ) {
            (holder.itemView as TextView).text =
                dialog.shownLanguages[position].name
            // Highlights the row whose code matches the side currently being edited.
            holder.itemView.isSelected = if (dialog.fromSelected)dialog.shownLanguages[position].code == dialog.fromLang
            else dialog.shownLanguages[position].code == dialog.toLang
        }

        override fun getItemCount():Int {
            return dialog.shownLanguages.size
        }

    }

    fun setSideVisible(visible:Boolean):LanguageDialog{
        binding.side.visibility = if (visible)View.VISIBLE else View.GONE
        return this
    }
    /**
     * Updates the flag and label states but does not rebuild the list; the next refreshList, on
     * show or a label tap, does that.
     */
    fun setFromSelected(selected:Boolean):LanguageDialog{
        fromSelected = selected
        binding.fromLang.isSelected = fromSelected
        binding.toLang.isSelected = !fromSelected
        return this
    }

    fun setLangBarVisible(visible:Boolean):LanguageDialog{
        binding.langBar.visibility = if (visible)View.VISIBLE else View.GONE
        return this
    }

    /**
     * From side: shownLanguages gets Language.AUTO in front when showCommon is set; to side:
     * always languages alone. Scrolling is posted so it runs after the RecyclerView has handled
     * the data change.
     */
    private fun refreshList(){

        if (fromSelected){
            shownLanguages = if (showCommon){
                listOf(Language.AUTO) + languages
            }else{
                languages
            }
            adapter?.notifyDataSetChanged()

            binding.fromLang.isSelected = true
            binding.toLang.isSelected = false
            binding.recyclerView.post {
                scrollToFrom()
            }
        }else{
            shownLanguages = languages
            adapter?.notifyDataSetChanged()
            binding.fromLang.isSelected = false
            binding.toLang.isSelected = true
            binding.recyclerView.post {
                scrollToTo()
            }
        }
    }

    private fun scrollToFrom(){
        // Finds the row by comparing against a newly built Language of name and code, so it relies
        // on Language equality matching that pair; the 50dp offset keeps the row below the top
        // edge.
        val selectFrom = shownLanguages.indexOf(Language(getLanguageName(fromLang), fromLang))
        layoutManager.scrollToPositionWithOffset(selectFrom, dpToPx(50))
    }

    private fun scrollToTo(){
        val selectFrom = shownLanguages.indexOf(Language(getLanguageName(toLang), toLang))
        layoutManager.scrollToPositionWithOffset(selectFrom, dpToPx(50))
    }

    private fun onFromClick(view: View) {
        fromSelected = true
        refreshList()
    }

    private fun onToClick(view: View) {
        fromSelected = false
        refreshList()
    }
    private fun swapLanguages(v:View){
        val from = toLang
        toLang = fromLang
        fromLang = from
        // After swapping, "auto" cannot stay as the target, e.g. from "auto", to "en" becomes from
        // "en", to "zh".
        if (toLang == "auto"){
            toLang = "zh"
        }
        binding.fromLang.text = getLanguageName(fromLang)
        binding.toLang.text = getLanguageName(toLang)
        // Rebinds rows so highlighting follows the swapped codes, and reports the new pair without
        // dismissing.
        adapter?.notifyDataSetChanged()
        callback(fromLang,toLang)
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onShow(di:DialogInterface){
        refreshList()
    }

    fun setShowCommon(show:Boolean):LanguageDialog{
        showCommon = show
        return this
    }
}
