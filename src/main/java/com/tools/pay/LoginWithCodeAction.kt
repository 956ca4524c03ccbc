/*
 * Logs in with a type-0 code through the stored callback, then clears it.
 */
package com.tools.pay

suspend fun loginWithCodeAction(code: String) {
    AlipayLoginHelper.requestLogin(0, code, AlipayLoginHelper.callback)
    AlipayLoginHelper.callback = null
}
