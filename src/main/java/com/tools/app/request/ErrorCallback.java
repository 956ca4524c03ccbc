/*
 * Error callback delivering a SpeechTranslateResult, plus the inherited onFinish hook.
 */
package com.tools.app.request;

public interface ErrorCallback extends BaseCallback {
    void onError(SpeechTranslateResult errTranslateResult);
}
