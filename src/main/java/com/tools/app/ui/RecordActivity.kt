/*
 * Shows a paged list of saved text translation records from the app database and lets the user
 * open, copy or delete them. The activity reads the "type" extra set by start, and only for "TEXT"
 * builds a TextAdapter and loads rows through refreshList, which replaces the list when itemCount
 * is zero and appends otherwise. Pull-to-refresh passes the current adapter size to listPage as
 * the offset. The top-bar button flips selectMode on the shared SelectableAdapter, whose
 * selectedItems set drives bulk deletion and the check icons drawn in onBindViewHolder.
 */
package com.tools.app.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ActivityRecordBinding
import app.ui.binding.ItemRecordTextBinding
import app.ui.binding.PopupRecordBinding
import com.jpfyg.translator.tool.R
import com.tools.app.base.BaseActivity
import com.tools.app.base.BaseViewHolder
import com.tools.app.base.BaseViewHolderWithBindingData
import com.tools.app.common.ViewUtils
import com.tools.app.common.copyText
import com.tools.app.common.getLanguageName
import com.tools.app.db.AppDatabase
import com.tools.app.db.Translate
import com.tools.app.utils.isSameDay
import com.blankj.utilcode.util.SpanUtils
import dialog.MessageDialog
import java.text.SimpleDateFormat
import java.util.Locale

class RecordActivity : BaseActivity() {
    companion object Starter {
        /**
         * Any type other than "TEXT" leaves the activity with no adapter, so the list stays empty
         * and the buttons act on nothing.
         */
        fun start(context: Context, type: String) {
            val intent = Intent(context, RecordActivity::class.java)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }

    private val binding by lazy {
        ActivityRecordBinding.inflate(layoutInflater)
    }

    /**
     * Falls back to "TEXT" when the extra is missing.
     */
    private val type: String by lazy { intent.getStringExtra("type") ?: "TEXT" }

    /**
     * Offset handed to listPage; zero makes the next load replace the list instead of appending.
     * Only the refresh listener changes it, so the first load in setupViews uses zero.
     */
    private var itemCount = 0
    /**
     * Stays null unless type is "TEXT", which is why most uses go through safe calls.
     */
    private var adapter: SelectableAdapter<*, *>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupViews()
    }

    private fun setupViews() {
        binding.docTranslateWarning.visibility = View.GONE
        // Clears any earlier selection before switching modes, so entering or leaving select mode
        // always starts with nothing checked.
        binding.topBar.setRightTextClick {
            adapter?.selectedItems?.clear()
            // Comparing with false flips the flag: true becomes false and false becomes true. The
            // setter then redraws every row so icons and click handlers switch.
            adapter?.selectMode = adapter?.selectMode == false
            binding.topBar.setRightText(
                if (adapter?.selectMode == true) {
                    getString(R.string.cancel)
                } else {
                    getString(R.string.edit)
                }
            )
            binding.deleteGroup.visibility =
                if (adapter?.selectMode == true) View.VISIBLE else View.GONE
        }

        binding.deleteSelect.setOnClickListener {
            // With no adapter this is an empty set and the click returns early.
            val records = adapter?.selectedItems ?: emptySet()
            if (records.isEmpty()) return@setOnClickListener
            MessageDialog(this@RecordActivity)
                .setContent(getString(R.string.delete_select_confirm_tip))
                .setRightButton(getString(R.string.ok)) {
                    // Database and list changes run only for TextAdapter, which the cast to
                    // Translate depends on.
                    if (adapter is TextAdapter) {
                        // Deletes by id in the database, then drops the same objects from the
                        // in-memory list before redrawing.
                        AppDatabase.instance.translateDao.deleteByIds(records.map { (it as Translate).id }.toList())
                        adapter?.items?.removeAll(records)
                        adapter?.selectedItems?.clear()
                        adapter?.notifyDataSetChanged()
                    }
                }.show()

        }

        binding.deleteAll.setOnClickListener {
            // Marks every loaded row as selected while the dialog is open; the dismiss listener
            // below clears that selection whether or not the user confirmed.
            adapter?.selectAll()
            MessageDialog(this@RecordActivity)
                .setContent(getString(R.string.delete_all_confirm_tip))
                .setRightButton(getString(R.string.ok)) {
                    if (adapter is TextAdapter) {
                        // Empties the whole table, including rows that were never loaded into the
                        // list.
                        AppDatabase.instance.translateDao.clear()
                        adapter?.items?.clear()
                        adapter?.selectedItems?.clear()
                        adapter?.notifyDataSetChanged()
                    }
                }.apply {
                    setOnDismissListener {
                        adapter?.clearSelection()
                    }
                }.show()
        }

        binding.refreshLayout.setOnRefreshListener {
            // For example, with 20 rows loaded this calls listPage(20) and the result is appended
            // rather than replacing the list.
            itemCount = adapter?.itemCount ?: 0
            refreshList()
        }

        binding.recyclerView.layoutManager = LinearLayoutManager(this@RecordActivity)
        if (type == "TEXT") {
            binding.topBar.setTitle(R.string.text_record)
            adapter = TextAdapter()
            binding.recyclerView.adapter = adapter
        }
        refreshList()
    }

    private fun refreshList() {
        if (type == "TEXT") {
            val items = AppDatabase.instance.translateDao.listPage(itemCount)
            binding.refreshLayout.finishRefresh()
            if (itemCount == 0) {
                (adapter as TextAdapter).setItems(items.toMutableList())
            } else {
                (adapter as TextAdapter).addItems(items)
            }
        }
        // When the adapter is null its itemCount is null, which is not 0, so the empty view stays
        // hidden.
        binding.empty.visibility =
            if (adapter?.itemCount == 0) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    abstract class SelectableAdapter<T, H : BaseViewHolder> : RecyclerView.Adapter<H>() {
        /**
         * Redraws all rows on every change so check icons and row click handlers match the mode.
         */
        var selectMode = false
            set(value) {
                field = value
                this.notifyDataSetChanged()
            }
        /**
         * Membership uses T's equals, so deleting and toggling depend on how records compare.
         */
        val selectedItems = mutableSetOf<T>()
        val items = mutableListOf<T>()

        override fun getItemCount(): Int {
            return items.size
        }

        fun setItems(value: MutableList<T>) {
            this.items.clear()
            this.items.addAll(value)
            this.notifyDataSetChanged()
        }

        fun addItems(list: List<T>) {
            val idx = this.items.size
            this.items.addAll(list)
            // Notifies only the appended range, e.g. 20 existing plus 10 new gives an insert at
            // position 20 with count 10.
            this.notifyItemRangeInserted(idx, list.size)
        }

        fun selectAll() {
            selectedItems.addAll(items)
            notifyDataSetChanged()
        }

        fun clearSelection() {
            selectedItems.clear()
            notifyDataSetChanged()
        }
    }

    inner class TextAdapter :
        SelectableAdapter<Translate, BaseViewHolderWithBindingData<Translate, ItemRecordTextBinding>>() {
        /**
         * Date-only pattern, so every record from the same day prints the same header text.
         */
        private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BaseViewHolderWithBindingData<Translate, ItemRecordTextBinding> {
            val viewBinding =
                ItemRecordTextBinding.inflate(LayoutInflater.from(this@RecordActivity), parent, false)
            // This lambda runs once per holder; its listeners read recordHolder.data at click
            // time, so a recycled holder acts on the record it currently shows.
            return BaseViewHolderWithBindingData(
                viewBinding,
            ) { recordHolder, binding ->
                binding.root.setOnClickListener {
                    val data = recordHolder.data ?: return@setOnClickListener
                    TranslateActivity.startWithTranslate(this@RecordActivity, data)
                }
                binding.root.setOnLongClickListener {
                    // Declared before the listeners so they can dismiss the window that is created
                    // further down.
                    var pop: PopupWindow? = null
                    val popupBinding = PopupRecordBinding.inflate(LayoutInflater.from(this@RecordActivity))
                    popupBinding.copyButton.setOnClickListener {
                        pop?.dismiss()
                        val data = recordHolder.data ?: return@setOnClickListener
                        copyText(data.dstText)
                    }
                    popupBinding.deleteButton.setOnClickListener {
                        pop?.dismiss()
                        // Removes the row at its current adapter position before reading data,
                        // then drops it from the selection and the database.
                        items.removeAt(recordHolder.adapterPosition)
                        notifyItemRemoved(recordHolder.adapterPosition)
                        val data = recordHolder.data ?: return@setOnClickListener
                        selectedItems.remove(data)
                        AppDatabase.instance.translateDao.delete(data)
                    }

                    // The popup is 125 by 46 dp and is built focusable.
                    pop = PopupWindow(
                        popupBinding.root,
                        ViewUtils.dpToPx(125),
                        ViewUtils.dpToPx(46),
                        true
                    )
                    // A drop-down sits below the anchor's bottom edge; shifting it up by the
                    // target's height plus the 46 dp popup height places it just above the target
                    // text, 68 dp to the right.
                    pop?.showAsDropDown(
                        binding.target, ViewUtils.dpToPx(68),
                        -binding.target.height - ViewUtils.dpToPx(46)
                    )
                    // Returning true consumes the long press so the row's click listener does not
                    // also run.
                    true
                }
            }
        }

        override fun onBindViewHolder(
            holder: BaseViewHolderWithBindingData<Translate, ItemRecordTextBinding>,
            position: Int
        ) {
            val record = items[position]
            holder.data = record
            holder.binding.time.text = dateFormat.format(record.createTime)
            // The date header shows on the first row and wherever the day differs from the
            // previous row; two records from the same day show it only once.
            if (position > 0) {
                val previous = items[position - 1]
                holder.binding.time.visibility =
                    if (record.createTime.isSameDay(previous.createTime)) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
            } else {
                holder.binding.time.visibility = View.VISIBLE
            }
            holder.binding.fromTo.text = SpanUtils()
                .append(record.srcLang.getLanguageName())
                .setFontSize(30)
                .appendImage(R.drawable.to)
                .setFontSize(30)
                .append(record.dstLang.getLanguageName())
                .create()
            holder.binding.source.text = record.srcText
            holder.binding.target.text = record.dstText
            // In select mode the row click replaces the holder's open-record listener, toggles
            // membership and updates the icon directly without notifying the adapter.
            if (selectMode) {
                holder.binding.check.visibility = View.VISIBLE
                if (selectedItems.contains(record)) {
                    holder.binding.check.setImageResource(R.drawable.check_yes)
                } else {
                    holder.binding.check.setImageResource(R.drawable.check_no)
                }
                holder.binding.root.setOnClickListener {
                    if (selectedItems.contains(record)) {
                        selectedItems.remove(record)
                        holder.binding.check.setImageResource(R.drawable.check_no)
                    } else {
                        selectedItems.add(record)
                        holder.binding.check.setImageResource(R.drawable.check_yes)
                    }
                }
            } else {
                holder.binding.check.visibility = View.GONE
                // Restore the default click action replaced while in select mode
                holder.binding.root.setOnClickListener {
                    TranslateActivity.startWithTranslate(this@RecordActivity, record)
                }
            }
        }
    }
}
