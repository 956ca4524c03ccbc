/*
 * Shows a chat history in a RecyclerView, with question messages in a right-aligned layout and
 * every other message in a left-aligned one. The list lives in `data` and changes only through the
 * replace, append and prepend methods, each of which notifies the adapter. Each holder sets up its
 * listeners once and looks up its message by the current binding position at event time. Tapping
 * the translation speaks it with a Lottie animation. Long-pressing opens a popup that copies text,
 * or deletes one message or all of them from both the list and the database.
 */
package com.tools.app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.jpfyg.translator.tool.R
import com.tools.app.common.ViewUtils
import com.tools.app.common.copyText
import com.tools.app.common.isSpeakable
import com.tools.app.common.speakEntry
import com.tools.app.db.AppDatabase
import com.tools.app.db.ChatMessage
import com.tools.app.utils.TimeUtils
import app.ui.binding.PopupMenuBinding
import java.text.SimpleDateFormat
import java.util.LinkedList
import java.util.Locale

class ChatAdapter(private val context: Context) :
    RecyclerView.Adapter<ChatAdapter.ChatHolder>() {
    private var leftViewType = 0
    private val rightViewType = 1
    private val dateTimeFormat = SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
    private val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())

    /**
     * Picks the format by day, so a message from today shows only hour and minute, and an older
     * one also shows month and day, both in the default locale.
     */
    private fun formatTime(time: Long): String {
        val fmt =
            if (TimeUtils.isSameDay(time, System.currentTimeMillis())) timeFormat
            else dateTimeFormat
        return fmt.format(time)
    }


    /**
     * Holders read this list by adapter position. Any change made outside the methods below must
     * also be reported with a notify call, or positions will no longer match the views.
     */
    val data = LinkedList<ChatMessage>()
    fun replaceItems(list: List<ChatMessage>) {
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Inserts after the current end: with 5 items and a list of 3, this reports 3 insertions
     * starting at position 5.
     */
    fun appendItems(list: List<ChatMessage>) {
        val oldCount = data.size
        data.addAll(list)
        notifyItemRangeInserted(oldCount, list.size)
    }

    /**
     * Each item is pushed to the front in turn, so the input order is reversed: prepending [a, b,
     * c] gives c, b, a, then the old items. The whole list is then redrawn.
     */
    fun prependItems(list: List<ChatMessage>) {
        for (item in list) {
            data.addFirst(item)
        }
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        val item = data[position]
        val messageType = item.type
        // Questions use the right-aligned layout
        return if (messageType == ChatMessage.TYPE_QUESTION) rightViewType else leftViewType
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ChatHolder {
        val layoutView = if (viewType == rightViewType) {
            LayoutInflater.from(context).inflate(
                R.layout.item_chat_right, parent, false
            )
        } else {
            LayoutInflater.from(context).inflate(
                R.layout.item_chat_left, parent, false
            )
        }
        return ChatHolder(layoutView)
    }

    override fun onBindViewHolder(holder: ChatHolder, position: Int) {
        // The time, source and target text come from the message, and the speaker icon is shown
        // only when the message is speakable.
        val chat = data[position]
        holder.timeView.text = formatTime(chat.createTime)
        holder.sourceView.text = chat.srcText
        holder.targetView.text = chat.dstText
        holder.speakView.visibility = if (chat.isSpeakable()) View.VISIBLE else View.GONE
    }

    /**
     * Inner class, so its listeners can reach the adapter's `data` and notify methods.
     */
    inner class ChatHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val timeView: TextView = itemView.findViewById(R.id.time)
        val sourceView: TextView = itemView.findViewById(R.id.source)
        val targetView: TextView = itemView.findViewById(R.id.target)
        val speakView: LottieAnimationView = itemView.findViewById(R.id.speak)

        init {
            targetView.setOnClickListener { view ->
                val pos = this.bindingAdapterPosition
                // A negative position means the holder is not bound to an item. Taps that come
                // within 2000 ms of the last one on this view are dropped, so speech cannot be
                // started again while it is still starting.
                if (pos < 0 || ViewUtils.isFastClick(view, 2000L)) return@setOnClickListener
                val chat = data[pos]
                // The start callback swaps the static icon for the animation from assets. The
                // complete callback stops it and puts the static drawable back.
                chat.speakEntry(
                    doStart = {
                        speakView.setImageAssetsFolder("speak/images")
                        speakView.setAnimation("speak/data.json")
                        speakView.playAnimation()
                    },
                    doComplete = {
                        speakView.cancelAnimation()
                        speakView.setImageResource(R.drawable.speak)
                    }
                )
            }
            // Long-press on the row or on the target text. Returning true consumes the event, so
            // no click follows it.
            ViewUtils.bindViewLongClick(arrayOf(itemView, targetView)) { view ->
                val pos = this.bindingAdapterPosition
                if (pos < 0) return@bindViewLongClick true
                val chat = data[pos]
                // Declared before the window exists so the menu listeners can close it; it is set
                // once the window is built.
                var pop: PopupWindow? = null
                val binding = PopupMenuBinding.inflate(LayoutInflater.from(view.context))
                binding.copySource.setOnClickListener {
                    pop?.dismiss()
                    copyText(chat.srcText)
                }
                binding.copyTarget.setOnClickListener {
                    pop?.dismiss()
                    copyText(chat.dstText)
                }
                // Uses the position and message captured when the popup opened. It removes the
                // message from the list and the database, then reports the single removal.
                binding.delete.setOnClickListener {
                    pop?.dismiss()
                    data.removeAt(pos)
                    AppDatabase.instance.chatDao.delete(chat)
                    this@ChatAdapter.notifyItemRemoved(pos)
                }
                // Empties the chat table and the list, then redraws everything.
                binding.clear.setOnClickListener {
                    pop?.dismiss()
                    AppDatabase.instance.chatDao.clear()
                    data.clear()
                    this@ChatAdapter.notifyDataSetChanged()
                }
                // A focusable 275×73 dp popup, shown under the source text and moved 25 dp to the
                // left.
                val window = PopupWindow(binding.root, ViewUtils.dpToPx(275), ViewUtils.dpToPx(73), true)
                pop = window
                window.showAsDropDown(
                    sourceView,
                    -ViewUtils.dpToPx(25),
                    0
                )
                true
            }
        }
    }
}
