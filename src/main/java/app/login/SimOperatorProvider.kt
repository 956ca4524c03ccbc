package app.login

import android.content.Context
import android.telephony.TelephonyManager
import com.callaren.phonelogin.PhoneLoginHelper
import phonelogin.ui.NetworkChecker

object SimOperatorProvider : () -> String {
    override fun invoke(): String {
        // Makes sure the lazily created checker exists before the SIM is read
        NetworkChecker.lazyInstance.value
        val manager = PhoneLoginHelper.application.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        return try {
            // Any exception during the read yields the string "0" instead.
            manager.simOperator
        } catch (ex: Exception) {
            "0"
        }
    }
}
