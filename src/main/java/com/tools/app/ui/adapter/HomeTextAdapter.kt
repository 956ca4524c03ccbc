/*
 * Shows translation records in a RecyclerView and keeps that list in step with new data through
 * DiffUtil. The list scrolls to the newest entry after each update. Each holder is given a setup
 * lambda that attaches the listeners once. Those listeners read `holder.data`, which binding
 * refreshes, so a recycled holder always acts on its current record. Taps and long-presses offer
 * language change, copy, delete, clear and speech playback, and each action is reported with an
 * event name.
 */
package com.tools.app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.`fun`.report.sdk.FunReportSdk
import com.jpfyg.translator.tool.R
import com.tools.app.base.BaseViewHolderWithBindingData
import com.tools.app.common.ViewUtils
import com.tools.app.common.copyText
import com.tools.app.common.isTranslateSpeakable
import com.tools.app.common.speakTranslate
import com.tools.app.db.AppDatabase
import com.tools.app.db.Translate
import app.ui.binding.ItemTextBinding
import app.ui.binding.PopupMenuBinding

class HomeTextAdapter(
    private val changeLangTap: (Translate) -> Unit
) : RecyclerView.Adapter<BaseViewHolderWithBindingData<Translate, ItemTextBinding>>() {
    private var recyclerView: RecyclerView? = null
    private val items = ArrayList<Translate>()
    /**
     * `oldItems` is the same list object as `items`, so the diff has to be computed and dispatched
     * before `items` is cleared and refilled. The view is then scrolled to the last new entry.
     */
    fun setItems(data: List<Translate>) {
        val oldItems = items
        val diffCallback = TextDiffCallback(oldItems, data)
        val diffResult = DiffUtil.calculateDiff(diffCallback)
        diffResult.dispatchUpdatesTo(this)
        this.items.clear()
        this.items.addAll(data)
        recyclerView?.scrollToPosition(data.size - 1)
    }

    /**
     * Rows count as the same record when their ids match. They count as unchanged when `==`
     * (Translate's equals) holds, and when it does not, the row is rebound.
     */
    class TextDiffCallback(
        private val oldList: List<Translate>,
        private val newList: List<Translate>
    ) : DiffUtil.Callback() {

        override fun getOldListSize(): Int = oldList.size

        override fun getNewListSize(): Int = newList.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition].id == newList[newItemPosition].id
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition] == newList[newItemPosition]
        }
    }

    /**
     * Kept so that setItems can scroll the list it is attached to.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolderWithBindingData<Translate, ItemTextBinding> {
        val binding = ItemTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // This lambda runs once per created holder, not once per bind. The listeners must
        // therefore read `holder.data` instead of holding on to a record.
        val holder =
            BaseViewHolderWithBindingData<Translate, ItemTextBinding>(binding) { holder, binding ->
                binding.changeLang.setOnClickListener {
                    FunReportSdk.b().g("text_dia_trans")
                    holder.data?.let { changeLangTap(it) }
                }
                // Long-press on the row or on the target text opens the copy, delete and clear
                // menu.
                ViewUtils.bindViewLongClick(
                    arrayOf(binding.root, binding.target)
                ) {
                    FunReportSdk.b().g("text_dia_press")
                    // Set once the window exists, so the menu buttons can dismiss it.
                    var pop: PopupWindow? = null
                    val popMenuBinding = PopupMenuBinding.inflate(
                        LayoutInflater.from(it.context)
                    )
                    popMenuBinding.copySource.setOnClickListener { view ->
                        pop?.dismiss()
                        holder.data?.let { translate ->
                            copyText(translate.srcText)
                        }
                    }
                    popMenuBinding.copyTarget.setOnClickListener { view ->
                        pop?.dismiss()
                        holder.data?.let { translate ->
                            copyText(translate.dstText)
                        }
                    }
                    // Removes the entry at the holder's current position from the list, reports
                    // the removal, then deletes the bound record from the database.
                    popMenuBinding.delete.setOnClickListener { view ->
                        pop?.dismiss()
                        items.removeAt(holder.bindingAdapterPosition)
                        notifyItemRemoved(holder.bindingAdapterPosition)
                        holder.data?.let { translate ->
                            AppDatabase.instance.translateDao.delete(translate)
                        }
                    }
                    // This listener clears only the database table. It does not change `items` or
                    // notify the adapter.
                    popMenuBinding.clear.setOnClickListener { view ->
                        pop?.dismiss()
                        AppDatabase.instance.translateDao.clear()
                    }
                    // A focusable 275×73 dp popup, shown under the source text and moved 25 dp to
                    // the left.
                    val window = PopupWindow(popMenuBinding.root, ViewUtils.dpToPx(275), ViewUtils.dpToPx(73), true)
                    pop = window
                    window.showAsDropDown(
                        binding.source,
                        -ViewUtils.dpToPx(25),
                        0
                    )
                    true
                }

                // Tapping either the target text or the speaker icon plays the translation and
                // runs the same animation swap as the chat list.
                ViewUtils.bindViewClick(
                    arrayOf(binding.target, binding.toSpeak)
                ) {
                    FunReportSdk.b().g("text_dia_play")
                    holder.data?.let { translate ->
                        translate.speakTranslate(
                            doStart = {
                                binding.toSpeak.setImageAssetsFolder("speak/images")
                                binding.toSpeak.setAnimation("speak/data.json")
                                binding.toSpeak.playAnimation()
                            },
                            doComplete = {
                                binding.toSpeak.cancelAnimation()
                                binding.toSpeak.setImageResource(R.drawable.speak)
                            }
                        )
                    }
                }
            }
        return holder
    }

    override fun onBindViewHolder(
        holder: BaseViewHolderWithBindingData<Translate, ItemTextBinding>,
        position: Int
    ) {
        val translate = items[position]
        // Set before the views are filled so that the listeners always see the record now shown.
        holder.data = translate
        val binding = holder.binding
        binding.source.text = translate.srcText
        binding.target.text = translate.dstText
        binding.toSpeak.visibility =
            if (translate.isTranslateSpeakable()) View.VISIBLE else View.GONE
    }
}
