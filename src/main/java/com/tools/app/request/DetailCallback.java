/*
 * Callback receiving a DocumentTranslateResult, plus the inherited onFinish hook.
 */
package com.tools.app.request;

public interface DetailCallback extends BaseCallback {
    void onDetail(DocumentTranslateResult translateResult);
}
