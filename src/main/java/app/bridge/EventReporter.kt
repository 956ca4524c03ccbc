/*
 * Reports an event key through the FunReportSdk with zero amount in CNY.
 */
package app.bridge

import com.`fun`.report.sdk.FunReportSdk

object EventReporter {
    fun report(eventKey: String) {
        FunReportSdk.b().i(eventKey, 0.0, FunReportSdk.PaymentCurrency.CNY, null)
    }
}
