/*
 * Global layout listener that KeyboardOffsetHelper registers on its content view. On every layout
 * pass it reruns adjustForKeyboard with the helper and activity captured at construction.
 */
package phonelogin.ui;

import android.app.Activity;
import android.view.ViewTreeObserver;

public final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Activity activity;
    public final KeyboardOffsetHelper keyboardHelper;

    public KeyboardLayoutListener(KeyboardOffsetHelper keyboardOffsetHelper, Activity activity) {
        this.keyboardHelper = keyboardOffsetHelper;
        this.activity = activity;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        KeyboardOffsetHelper.adjustForKeyboard(this.keyboardHelper, this.activity);
    }
}
