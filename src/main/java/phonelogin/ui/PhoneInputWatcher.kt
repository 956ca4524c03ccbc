/*
 * Reacts to each edit of the phone input field. It shows or hides a clear icon and enables the
 * get-phone button only when PhoneNumberValidator accepts the text. It writes straight into the
 * binding's views and uses the fragment only to get a context for its toast.
 */
package phonelogin.ui

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import com.callaren.phonelogin.R
import com.callaren.phonelogin.page.fragment.PlPhoneInputFrag

/**
 * 手机号输入框文本监听器
 */
class PhoneInputWatcher(
    private val binding: PhoneInputBinding,
    private val fragment: PlPhoneInputFrag,
) : TextWatcher {

    /**
     * Only the finished text matters, so the earlier callbacks do nothing.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val text = s?.toString()
        when {
            // Blank text made only of spaces is treated like empty input here.
            text.isNullOrBlank() -> {
                binding.ivClearInput.visibility = View.GONE
                binding.btnGetPhone.isEnabled = false
            }

            else -> {
                binding.ivClearInput.visibility = View.VISIBLE
                binding.btnGetPhone.isEnabled = PhoneNumberValidator.isValid(text)

                // 输入满 11 位但格式不符合要求时提示
                if (text.length == 11 && !PhoneNumberValidator.isValid(text)) {
                    Toast.makeText(fragment.requireContext(), R.string.str_pl_phone_err, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
