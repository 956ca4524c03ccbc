/* Stand-in for the carrier one-key login SDK's reporter (see PhoneNumberAuthHelper): it logs nothing. */
package com.mobile.auth.gatewayauth

class PnsReporter {
    fun setLoggerEnable(enable: Boolean) {}
}
