/*
 * Shows stored document-translation records as a list grouped under date headers, with an edit
 * mode for deleting chosen or all records and per-row open and download actions. The activity
 * collects the dao's flow and hands each emitted list to the adapter, which rebuilds a flat list
 * mixing header items (tag only, no value) and record items (value set). Selection lives in the
 * adapter's isSelectMode flag and selectedItems set, which the top-bar toggle, both delete buttons
 * and the row click handlers all read or change. Deletions call the dao and then edit the
 * adapter's list directly.
 */
package com.tools.app.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ActivityRecordBinding
import app.ui.binding.ItemRecordDocTranslationBinding
import app.ui.binding.RecordTagItemBinding
import com.jpfyg.translator.tool.R
import com.tools.app.FlowBusKeys
import com.tools.app.base.BaseActivity
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.DataSource
import com.tools.app.common.FileUtils
import com.tools.app.common.ViewUtils
import com.tools.app.common.dpToPx
import com.tools.app.common.ensureWriteStoragePermission
import com.tools.app.common.formatFileSize
import com.tools.app.common.getLanguageName
import com.tools.app.db.AppDatabase
import com.tools.app.db.DocTranslation
import com.tools.app.flowbus.postEvent
import com.tools.app.utils.Logger
import com.blankj.utilcode.util.SpanUtils
import dialog.MessageDialog
import kotlinx.coroutines.launch
import util.tagged.TaggedValue

class DocRecordActivity : BaseActivity() {
    private val binding by lazy { ActivityRecordBinding.inflate(layoutInflater) }
    private val adapter = DocRecordAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupViews()
    }

    private fun setupViews() {
        // Clearing the selection before flipping the mode means each entry into or out of edit
        // mode starts with nothing checked; the isSelectMode setter rebinds every row so check
        // icons appear or vanish.
        binding.topBar.setRightTextClick {
            adapter.selectedItems.clear()
            adapter.isSelectMode = !adapter.isSelectMode
            binding.topBar.setRightText(if (adapter.isSelectMode) getString(R.string.cancel) else getString(R.string.edit))
            binding.deleteGroup.visibility = if (adapter.isSelectMode) View.VISIBLE else View.GONE
        }
        binding.deleteSelect.setOnClickListener {
            val selectedItems = adapter.selectedItems
            // With nothing selected the button does nothing and no dialog is shown.
            if (selectedItems.isEmpty()) return@setOnClickListener
            MessageDialog(this)
                .setContent(getString(R.string.delete_select_confirm_tip))
                .setRightButton(getString(R.string.ok)) {
                    val dao = AppDatabase.instance.docTranslationDao
                    // Record rows always carry a value; a header item in the set, which only
                    // selectAll can add, maps to id 0L.
                    val deleteIds = selectedItems.map { it.value?.id ?: 0L }
                    dao.removeIds(deleteIds)
                    // Headers are not regrouped here, so a date header whose records were all
                    // removed stays until submitRecords runs again.
                    adapter.items.removeAll(selectedItems)
                    selectedItems.clear()
                    adapter.notifyDataSetChanged()
                }
                .show()
        }
        binding.deleteAll.setOnClickListener {
            // Marking every item as selected before the dialog shows every row checked while the
            // user decides, since this button sits in the group shown only in edit mode.
            adapter.selectAll()
            val dialog = MessageDialog(this)
                .setContent(getString(R.string.delete_all_confirm_tip))
                .setRightButton(getString(R.string.ok)) {
                    AppDatabase.instance.docTranslationDao.clearAll(this)
                    adapter.items.clear()
                    adapter.selectedItems.clear()
                    adapter.notifyDataSetChanged()
                }
            // Runs on both confirm and cancel, so a cancelled delete-all leaves no rows checked.
            dialog.setOnDismissListener { adapter.clearSelection() }
            dialog.show()
        }
        binding.refreshLayout.setEnableRefresh(false)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.topBar.setTitle(R.string.doc_trans_record)
        binding.recyclerView.adapter = adapter
        // Each emission rebuilds the whole list; the empty view depends on itemCount, which counts
        // header items too, so it shows only when there are no records.
        lifecycleScope.launch {
            AppDatabase.instance.docTranslationDao.getAllFlow().collect { records ->
                Logger.d("allRecords => $records")
                adapter.submitRecords(records)
                binding.empty.visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * An item is either a date header (tag set, value null) or a record row (value set, tag left
     * empty).
     */
    class RecordItem(tag: String = "", value: DocTranslation? = null) :
        TaggedValue<DocTranslation?>(tag, value)

    /**
     * Holds the selection state and backing list shared by the activity's button handlers and the
     * row holders.
     */
    abstract class BaseRecordAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Every change rebinds all rows, since each row's check visibility and click behaviour
         * depend on this flag.
         */
        var isSelectMode = false
            set(value) {
                field = value
                notifyDataSetChanged()
            }
        /**
         * Holds the same RecordItem objects that are in items; removing them from items relies on
         * that.
         */
        val selectedItems: MutableSet<RecordItem> = mutableSetOf()
        val items: MutableList<RecordItem> = mutableListOf()

        fun selectAll() {
            selectedItems.addAll(items)
            notifyDataSetChanged()
        }

        fun clearSelection() {
            selectedItems.clear()
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = items.size
    }

    inner class DocRecordAdapter : BaseRecordAdapter() {
        private val viewTypeText = 1
        private val viewTypeRecord = 2

        // Inserts a date header item whenever the date changes between consecutive records
        private fun buildItems(records: List<DocTranslation>) {
            items.clear()
            // Only consecutive records are grouped, so if records with the same date are not
            // adjacent that date gets a second header.
            var lastDate = ""
            records.forEach { record ->
                val displayDate = record.getDisplayDate()
                // Example: records dated A, A, B give [header A, record1, record2, header B,
                // record3], five items for three records.
                if (lastDate != displayDate) {
                    items.add(RecordItem(tag = displayDate))
                    items.add(RecordItem(value = record))
                    lastDate = displayDate
                } else {
                    items.add(RecordItem(value = record))
                }
            }
            notifyDataSetChanged()
            items.size.let { Logger.d("items size:$it") }
        }

        fun submitRecords(records: List<DocTranslation>) {
            buildItems(records)
        }

        override fun getItemViewType(position: Int): Int {
            // A null value is what marks a header item; buildItems creates headers with only a
            // tag.
            return if (items[position].value == null) viewTypeText else viewTypeRecord
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            return if (viewType == viewTypeText) {
                TextHolder(
                    RecordTagItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            } else {
                RecorderHolder(
                    ItemRecordDocTranslationBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is TextHolder) {
                holder.bind(items[position])
            } else if (holder is RecorderHolder) {
                // Example with [header A, r1, r2, header B, r3]: r1 shows a divider, r2 does not
                // because a header follows, r3 does not because it is last. The size check comes
                // first so position + 1 is never read past the end.
                val isLastSameDate =
                    position == items.size - 1 || items[position + 1].value == null
                holder.bind(items[position], !isLastSameDate)
            }
        }

        inner class TextHolder(binding: RecordTagItemBinding) :
            BaseViewHolderWithBinding<RecordTagItemBinding>(binding) {
            fun bind(item: RecordItem) {
                binding.dateTag.text = item.tag
            }
        }

        inner class RecorderHolder(binding: ItemRecordDocTranslationBinding) :
            BaseViewHolderWithBinding<ItemRecordDocTranslationBinding>(binding) {
            fun bind(item: RecordItem, showDivider: Boolean) {
                // A header item has no record, so binding stops here.
                val record = item.value ?: return
                binding.title.text = record.title
                binding.icon.setImageResource(DataSource.getIconResId(record.format))
                binding.fromTo.text = SpanUtils()
                    .append(getLanguageName(record.srcLang))
                    .appendSpace(4.dpToPx())
                    .appendImage(R.drawable.exchange_small)
                    .appendSpace(4.dpToPx())
                    .append(getLanguageName(record.dstLang))
                    .create()
                binding.size.text = record.size.formatFileSize()
                // In edit mode this listener is replaced further down, so the order of the two
                // setOnClickListener calls decides which one a tap runs.
                binding.root.setOnClickListener {
                    if (!isSelectMode) {
                        DocTranslateResultActivity.start(this@DocRecordActivity, record)
                        // After opening the result screen for this record, posts the
                        // docTranslateDone event.
                        postEvent(FlowBusKeys.docTranslateDone)
                    }
                }
                binding.button.setOnClickListener {
                    // Downloading is disabled while rows are being selected.
                    if (isSelectMode) return@setOnClickListener
                    val title = record.makeTitle()
                    // The download only starts inside the permission callback, and its result is
                    // reported with a toast built from the record's title and the downloads path.
                    ensureWriteStoragePermission(this@DocRecordActivity) {
                        FileUtils.downloadToExternalStorage(
                            this@DocRecordActivity,
                            record.dstUrl,
                            title,
                            object : FileUtils.Companion.DownloadListener2 {
                                override fun onProgress(progress: Double) {
                                }

                                override fun onFailure() {
                                    ViewUtils.showToast(R.string.doc_download_fail)
                                }

                                override fun onSuccess(fullPath: String) {
                                    val message = getString(
                                        R.string.doc_download_success,
                                        title, FileUtils.getDownloadsPath()
                                    )
                                    ViewUtils.showToast(message)
                                }
                            })
                    }
                }
                // The icon reflects set membership at bind time; later taps toggle membership and
                // swap the icon in place without notifying the adapter.
                if (isSelectMode) {
                    binding.check.visibility = View.VISIBLE
                    if (selectedItems.contains(item)) {
                        binding.check.setImageResource(R.drawable.check_yes)
                    } else {
                        binding.check.setImageResource(R.drawable.check_no)
                    }
                    binding.root.setOnClickListener {
                        if (selectedItems.contains(item)) {
                            selectedItems.remove(item)
                            binding.check.setImageResource(R.drawable.check_no)
                        } else {
                            selectedItems.add(item)
                            binding.check.setImageResource(R.drawable.check_yes)
                        }
                    }
                } else {
                    binding.check.visibility = View.GONE
                }
            }
        }
    }

    companion object {
        /**
         * Opens the record list with no extras; it loads everything it shows from the database.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, DocRecordActivity::class.java))
        }
    }
}
