/*
 * Selects the agreement view when the binding exists, then submits the phone login either way.
 */
package app.login

import com.callaren.phonelogin.page.fragment.PlPhoneInputFrag

class PhoneInputSelectAction(
    val fragment: PlPhoneInputFrag
) : () -> Unit {
    override fun invoke() {
        fragment.binding?.multipleIvAgree?.isSelected = true
        fragment.submitPhoneLogin()
    }
}
