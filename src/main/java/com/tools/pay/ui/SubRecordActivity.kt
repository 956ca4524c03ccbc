/*
 * Shows the subscription records as one inflated row per record in a vertical list, and shows the
 * empty view only when there are none. The records are fetched in the activity's lifecycle scope
 * after the layout is set, so the fetch is cancelled when the activity is destroyed.
 */
package com.tools.pay.ui

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.tools.pay.PaySdk
import com.tools.pay.R
import kotlinx.coroutines.launch

/**
 * The user's subscription records (PaySdk.fetchSubscribeRecords).
 */
internal class SubRecordActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pay_sdk_sub_record)
        findViewById<View>(R.id.back).setOnClickListener { onBackPressed() }
        val list = findViewById<LinearLayout>(R.id.record_list)
        lifecycleScope.launch {
            // A null result counts as no records, so the empty view shows and no rows are added.
            val records = PaySdk.fetchSubscribeRecords().orEmpty()
            findViewById<View>(R.id.empty).visibility = if (records.isEmpty()) View.VISIBLE else View.GONE
            records.forEach { record ->
                val item = layoutInflater.inflate(R.layout.pay_sdk_item_sub_record, list, false)
                item.findViewById<TextView>(R.id.sub_title).text = record.title
                item.findViewById<TextView>(R.id.sub_date).text = "${record.vipStartTimeStr} - ${record.vipEndTimeStr}"
                item.findViewById<TextView>(R.id.pay_time).text = record.payTimeStr
                item.findViewById<TextView>(R.id.pay_channel).text = record.channelStr
                item.findViewById<TextView>(R.id.order).text = record.payOrderId
                list.addView(item)
            }
        }
    }
}
