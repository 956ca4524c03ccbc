/* Stand-in for the carrier one-key login SDK's callback interfaces (see PhoneNumberAuthHelper). */
package com.mobile.auth.gatewayauth

import android.content.Context

interface TokenResultListener {
    fun onTokenSuccess(data: String)
    fun onTokenFailed(data: String)
}

interface PreLoginResultListener {
    fun onTokenSuccess(vendor: String)
    fun onTokenFailed(vendor: String, msg: String)
}

fun interface CustomInterface {
    fun onClick(context: Context?)
}

fun interface AuthUIControlClickListener {
    fun onClick(code: String, context: Context, json: String)
}
