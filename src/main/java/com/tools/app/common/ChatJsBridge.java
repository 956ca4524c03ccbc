/*
 * Exposes two methods to JavaScript in a WebView. answer increments the count kept in
 * AnswerCounter.instance, logs it and reports milestone events. submit logs and reports a single
 * event. Both send event names to FunReportSdk.b().g.
 */
package com.tools.app.common;

import android.webkit.JavascriptInterface;

import com.fun.report.sdk.FunReportSdk;
import com.tools.app.utils.Logger;

public final class ChatJsBridge {
    @JavascriptInterface
    public final void answer() {
        AnswerCounter answerCounter = AnswerCounter.instance;
        // The incremented count is stored before any reporting, so the thresholds below see the
        // new value.
        int count = answerCounter.getCount() + 1;
        answerCounter.setCount(count);
        Logger.d("chromium AI计次 " + count);
        // The checks are independent ifs rather than else-ifs, so each call reports every
        // milestone at or below the count. For example, a count of 7 sends ai_1 and ai_5 again on
        // every call.
        if (count >= 1) {
            FunReportSdk.b().g( "ai_1");
        }
        if (count >= 5) {
            FunReportSdk.b().g( "ai_5");
        }
        if (count >= 10) {
            FunReportSdk.b().g( "ai_10");
        }
        if (count >= 20) {
            FunReportSdk.b().g("ai_20");
        }
        if (count >= 50) {
            FunReportSdk.b().g("ai_50");
        }
        if (count >= 100) {
            FunReportSdk.b().g("ai_100");
        }
        if (count >= 200) {
            FunReportSdk.b().g("ai_200");
        }
        if (count >= 300) {
            FunReportSdk.b().g("ai_300");
        }
        if (count >= 500) {
            FunReportSdk.b().g("ai_500");
        }
        if (count >= 1000) {
            FunReportSdk.b().g("ai_1000");
        }
        if (count >= 1500) {
            FunReportSdk.b().g("ai_1500");
        }
    }

    @JavascriptInterface
    public final void submit() {
        Logger.d("chromium 用户提交了问题");
        FunReportSdk.b().g("ai_c");
    }
}
