/*
 * Checks an account name and password typed into the dialog and reports the outcome to the caller.
 * On submit, both fields are trimmed and the check runs in the activity's lifecycle scope behind a
 * loading indicator.
 */
package com.tools.pay.ui

import android.app.Activity
import android.view.View
import android.widget.EditText
import app.bridge.PayDialog
import com.tools.pay.PayApi
import com.tools.pay.PayCore
import com.tools.pay.PaySdk
import com.tools.pay.R
import kotlinx.coroutines.launch

/**
 * Finds a VIP account by its name and password (PayApi.audit); a found account refreshes the user
 * before the callback hears it.
 */
class VipAccountDialog(private val activity: Activity, private val callback: (Boolean) -> Unit) : PayDialog(activity) {
    init {
        setContentView(R.layout.pay_sdk_vip_account)
        findViewById<View>(R.id.close).setOnClickListener { dismiss() }
        findViewById<View>(R.id.submit).setOnClickListener {
            val name = findViewById<EditText>(R.id.account).text.toString().trim()
            val pwd = findViewById<EditText>(R.id.password).text.toString().trim()
            PayCore.getLifecycleScope(activity).launch {
                PaySdk.showLoading(activity)
                val found = PayApi.audit(name, pwd)
                if (found) PaySdk.fetchUserInfo()
                PaySdk.hideLoading(activity)
                // The dialog closes on both outcomes, and a failed match gives callback(false).
                dismiss()
                callback(found)
            }
        }
    }
}
