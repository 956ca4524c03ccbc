package com.jpfyg.translator.tool.wxapi

import android.app.Activity
import android.os.Bundle
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tools.pay.AlipayLoginHelper
import com.tools.pay.loginWithCodeAction
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * WeChat opens this with its sign-in answer: a granted code logs in through loginWithCodeAction,
 * anything else goes to the waiting login callback as a failure.
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // handleIntent passes WeChat's answer to onResp. The activity only relays that answer, so
        // it finishes right after.
        AlipayLoginHelper.wxApi?.handleIntent(intent, this)
        finish()
    }

    override fun onReq(req: BaseReq) {}

    override fun onResp(resp: BaseResp) {
        if (resp is SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            // MainScope is not tied to this activity, so the login started here keeps running
            // after finish.
            MainScope().launch { loginWithCodeAction(resp.code) }
        } else {
            // A cancel, a denial or a non-auth answer fails the login. Clearing the callback stops
            // any later answer from reaching it again.
            AlipayLoginHelper.callback?.onFailure(resp.errCode, "", resp.errStr.orEmpty())
            AlipayLoginHelper.callback = null
        }
    }
}
