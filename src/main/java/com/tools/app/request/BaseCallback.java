/*
 * Completion hook inherited by the data, detail, error and list callbacks.
 */
package com.tools.app.request;

public interface BaseCallback {
    void onFinish();
}
