/*
 * Builds a prompt from one inflated layout whose views are looked up once and set through chained
 * setters that return the dialog. The init block binds default cancel and OK labels to the pair,
 * so callers override only what they need. Every button goes through bind, which sets its text and
 * click handler.
 */
package dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jpfyg.translator.tool.R
import com.tools.app.base.BaseDialog

/**
 * A prompt with an optional title, a message and either two buttons (cancel on the left, confirm on
 * the right) or one. Every button dismisses the dialog before its listener runs.
 */
class MessageDialog(context: Context) : BaseDialog(context) {
    private val root: View = View.inflate(context, R.layout.dialog_message, null)
    private val title: TextView = root.findViewById(R.id.tv_title)
    private val content: TextView = root.findViewById(R.id.tv_content)
    private val left: TextView = root.findViewById(R.id.tv_dialog_btn_left)
    private val right: TextView = root.findViewById(R.id.tv_dialog_btn_right)
    private val one: TextView = root.findViewById(R.id.tv_dialog_btn_one)

    init {
        setContentView(root)
        setLeftButton(context.getString(R.string.cancel))
        setRightButton(context.getString(R.string.ok))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate, once the window exists; the width comes from BaseDialog's getWidth and
        // the height follows the content.
        window?.setLayout(getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Binding a button again replaces its click listener, so the last setter call wins; a null
     * listener makes the button only dismiss.
     */
    private fun bind(button: TextView, text: String, listener: ((View) -> Unit)?): MessageDialog {
        button.text = text
        button.setOnClickListener {
            dismiss()
            listener?.invoke(it)
        }
        return this
    }

    fun setTitle(text: String): MessageDialog {
        title.text = text
        title.visibility = View.VISIBLE
        return this
    }

    fun setContent(text: String): MessageDialog {
        content.text = text
        return this
    }

    fun setMessage(text: String) = setContent(text)

    fun setLeftButton(text: String, listener: ((View) -> Unit)? = null) = bind(left, text, listener)

    fun setRightButton(text: String, listener: ((View) -> Unit)? = null) = bind(right, text, listener)

    fun setPositiveButton(text: String, listener: ((View) -> Unit)? = null) = setRightButton(text, listener)

    /** A single button in place of the pair. */
    fun setOneButton(text: String, listener: ((View) -> Unit)? = null): MessageDialog {
        // The pair stays bound to its earlier listeners but is hidden, so only the single button
        // can be tapped.
        left.visibility = View.GONE
        right.visibility = View.GONE
        one.visibility = View.VISIBLE
        return bind(one, text, listener)
    }
}
