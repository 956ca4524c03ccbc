package com.huawei.hms.support.api.client;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;

/**
 * Stand-in for HMS's Status: a code, a message and, where the user can act on it, the intent of
 * the HMS page that resolves it (a PendingIntent resolution is never given here).
 */
public class Status {
    private final int statusCode;
    private final String statusMessage;
    private final Intent resolutionIntent;

    public Status(int statusCode, String statusMessage) {
        this(statusCode, statusMessage, null);
    }

    public Status(int statusCode, String statusMessage, Intent resolutionIntent) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
        this.resolutionIntent = resolutionIntent;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public Intent getResolutionIntent() {
        return resolutionIntent;
    }

    public PendingIntent getResolution() {
        return null;
    }

    public void startResolutionForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(resolutionIntent, requestCode);
    }
}
