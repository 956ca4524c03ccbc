package com.jpfyg.translator.tool.wxapi

import android.app.Activity
import android.os.Bundle
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tools.pay.PayCore

/**
 * WeChat opens this with its pay answer; the errCode (0 paid, -2 cancelled, -1 failed) resumes the
 * pay flow waiting in PayCore.callPay.
 */
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // handleIntent passes the answer to onResp. This activity only relays it and closes at
        // once.
        PayCore.wxApi?.handleIntent(intent, this)
        finish()
    }

    override fun onReq(req: BaseReq) {}

    override fun onResp(resp: BaseResp) {
        // When payResultFlow is null, nothing receives the code. tryEmit also drops it when the
        // flow cannot take it without suspending.
        PayCore.payResultFlow?.tryEmit(resp.errCode)
    }
}
