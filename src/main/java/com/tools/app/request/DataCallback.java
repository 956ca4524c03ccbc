/*
 * Callback receiving a TranslateRequest, plus the inherited onFinish hook.
 */
package com.tools.app.request;

public interface DataCallback extends BaseCallback {
    void onData(TranslateRequest translateData);
}
