package com.callaren.phonelogin.data

/**
 * Body of the login server requests: the carrier token for one-key login, or the (encrypted)
 * phone number and the verify code for SMS login.
 */
class OneKeyLoginRequestBean : Bean {
    /**
     * All three start null, and nothing here requires any of them to be set.
     */
    var accessToken: String? = null
    var phoneNumber: String? = null
    var verifyCode: String? = null
}
