/* Stand-in for the carrier one-key login SDK's reporter (see PhoneNumberAuthHelper). */
package com.mobile.auth.gatewayauth

class PnsReporter {
    var loggerEnabled = false
        private set

    fun setLoggerEnable(enable: Boolean) { loggerEnabled = enable }
}
