/* Stand-in for the carrier one-key login SDK's result model (see PhoneNumberAuthHelper). */
package com.mobile.auth.gatewayauth.model

import org.json.JSONObject

class TokenRet(val code: String?, val msg: String?, val token: String?) {
    fun toJson(): String = JSONObject().put("code", code).put("msg", msg).put("token", token).toString()

    companion object {
        @JvmStatic
        fun fromJson(json: String): TokenRet = JSONObject(json).run {
            TokenRet(optString("code", null), optString("msg", null), optString("token", null))
        }
    }
}
