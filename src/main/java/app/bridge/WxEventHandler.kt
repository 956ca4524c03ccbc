/*
 * Lets the host app route WeChat SDK intents to a handler and receive response objects.
 */
package app.bridge

import android.content.Intent
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

interface WxEventHandler {
    fun handleIntent(intent: Intent, handler: IWXAPIEventHandler)

    fun onResp(baseReq: BaseResp)
}
