/*
 * Shows saved picture-translation records in a three-column grid, grouped under date headers.
 * While the activity is alive, it collects the DAO's `allRecords` flow in `lifecycleScope`. Each
 * emission is passed to `RecordAdapter.setRecords`, which flattens the records into header and
 * record rows, and then the empty view, list and clear button are shown or hidden by item count.
 * The grid's span lookup asks the adapter for each row's view type, so headers fill a whole row.
 * The clear button confirms with a dialog before deleting all records, and tapping a cover opens
 * that record in `PicTranslateActivity`.
 */
package com.tools.app.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ActivityPicTranslationRecordBinding
import app.ui.binding.PicTransRecordItemBinding
import app.ui.binding.RecordTagItemBinding
import com.jpfyg.translator.tool.R
import com.tools.app.FlowBusKeys
import com.tools.app.base.BaseActivity
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.ViewUtils
import com.tools.app.db.AppDatabase
import com.tools.app.db.PicTranslation
import com.tools.app.flowbus.postEvent
import com.tools.app.utils.Logger
import dialog.MessageDialog
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import util.tagged.TaggedValue

class PicTranslationRecordActivity : BaseActivity() {

    companion object Launcher {
        fun start(context: Context) {
            val intent = Intent(context, PicTranslationRecordActivity::class.java).apply {
                // A non-Activity context has no task to join, so the new-task flag is needed for
                // `startActivity` to succeed.
                if (context !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }
            context.startActivity(intent)
        }
    }

    override fun isTransparentStatusBar() = true

    private val binding by lazy {
        ActivityPicTranslationRecordBinding.inflate(layoutInflater)
    }

    /**
     * Must exist before `setup` runs, because the span lookup and the flow collector both read it.
     */
    private var adapter = RecordAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setup()
    }

    /**
     * Returns the collecting `Job`, which is cancelled along with `lifecycleScope` when the
     * activity is destroyed.
     */
    private fun setup(): Job {
        binding.recyclerView.layoutManager = GridLayoutManager(this, 3).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // The value 1 must match the adapter's `headerType`; if the two drift apart,
                // headers shrink to one cell.
                override fun getSpanSize(position: Int): Int {
                    // date headers take the whole row
                    return if (adapter.getItemViewType(position) == 1) 3 else 1
                }
            }
        }
        binding.recyclerView.adapter = adapter

        binding.clear.setOnClickListener {
            MessageDialog(this).apply {
                setContent(getString(R.string.pic_translation_clear_dialog_tip))
                setRightButton(getString(R.string.ok)) {
                    // The lambda's argument is passed along, but `clearAll` never reads it.
                    clearAll(it)
                }
            }.show()
        }

        return lifecycleScope.launch {
            // Each emission rebuilds the whole list, so deletes and inserts appear without any
            // manual refresh.
            AppDatabase.getInstance().picTranslationDao.allRecords().collect { records ->
                Logger.d("allRecords => $records")
                adapter.setRecords(records)
                // The empty view and the list/clear pair are always opposite, both driven by the
                // adapter's row count.
                binding.empty.visibility =
                    if (adapter.itemCount == 0) View.VISIBLE else View.GONE
                binding.refreshLayout.visibility =
                    if (adapter.itemCount != 0) View.VISIBLE else View.GONE
                binding.clear.visibility =
                    if (adapter.itemCount != 0) View.VISIBLE else View.GONE
            }
        }
    }

    private fun clearAll(view: View) {
        // Nothing in the adapter is cleared here; the screen only changes when `allRecords` emits
        // again.
        AppDatabase.getInstance().picTranslationDao.deleteAll()
    }

    inner class RecordAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * A flat row list: header rows carry a date tag and a null value, while record rows carry
         * a value and an empty tag.
         */
        private val items = ArrayList<RecordItem>()
        private val headerType = 1
        private val itemType = 2

        //时间tag || 时间
        inner class RecordItem(tag: String = "", value: PicTranslation? = null) :
            TaggedValue<PicTranslation?>(tag, value)

        inner class TitleViewHolder(
            binding: RecordTagItemBinding,
            listener: ((RecordTagItemBinding) -> Unit)? = null
        ) : BaseViewHolderWithBinding<RecordTagItemBinding>(binding, listener) {
            fun bind(item: RecordItem) {
                binding.dateTag.text = item.tag
            }
        }

        inner class CoverViewHolder(
            binding: PicTransRecordItemBinding,
            listener: ((PicTransRecordItemBinding) -> Unit)? = null
        ) : BaseViewHolderWithBinding<PicTransRecordItemBinding>(binding, listener) {
            fun bind(item: RecordItem) {
                // Header items have no value, so binding one here would leave the cell untouched.
                val data = item.value ?: return
                ViewUtils.loadImage(binding.cover, data.firstImage)
                // The counter always shows the first image, since only `firstImage` is loaded.
                binding.count.text = "1/${data.imageCount}"
                binding.root.setOnClickListener { openItem(item, it) }
            }
        }

        private fun openItem(item: RecordItem, it: View) {
            // The `!!` holds because this is only reached from a `CoverViewHolder` whose item
            // passed the null check in `bind`.
            PicTranslateActivity.startFromRecord(it.context, item.value!!.id)
            postEvent(FlowBusKeys.FINISH_PIC_TRANSLATION_RECORD)
        }

        override fun getItemViewType(position: Int): Int {
            // Nullness of the value alone decides the type, so a record row must never hold a null
            // value.
            return if (items[position].value == null) headerType else itemType
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            return if (viewType == headerType) {
                TitleViewHolder(RecordTagItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            } else {
                CoverViewHolder(PicTransRecordItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Any other holder type is left unbound.
            when (holder) {
                is TitleViewHolder -> {
                    holder.bind(items[position])
                }
                is CoverViewHolder -> {
                    holder.bind(items[position])
                }
            }
        }

        override fun getItemCount(): Int = items.size


        fun setRecords(records: List<PicTranslation>) {
            // Starting at "" makes the first record emit a header, unless its date is also "".
            // Dates A, A, B give: header A, r1, r2, header B, r3. Only adjacent equal dates share
            // a header, so grouping depends on the order the records arrive in.
            var lastDate: String? = "" // 当前日期
            items.clear()
            records.forEach { data ->
                data.displayDate.let { date ->
                    if (lastDate != date) {
                        lastDate = date
                        items.add(RecordItem(date))
                        items.add(RecordItem(value = data))
                    } else {
                        items.add(RecordItem(value = data))
                    }
                }
            }
            // Rebinds every row, since the list is rebuilt from scratch.
            notifyDataSetChanged()
        }
    }
}
