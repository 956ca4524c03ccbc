/*
 * Text watcher that enables the holder's submit button only while the edited text contains a
 * non-whitespace character, and disables it otherwise.
 */
package phonelogin.ui;

import android.text.Editable;
import android.text.TextWatcher;

import kotlin.Unit;
import kotlin.text.StringsKt;

public final class ButtonEnableWatcher implements TextWatcher {
    public final InputPageHolder loginButton;

    public ButtonEnableWatcher(InputPageHolder inputPageHolder) {
        this.loginButton = inputPageHolder;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        // unit stays null only when toString gives null, so that case and a null editable both
        // fall through to disabling the button below.
        Unit unit;
        if (editable != null) {
            String string = editable.toString();
            if (string != null) {
                this.loginButton.submitButton.setEnabled(!StringsKt.isBlank(string));
                unit = Unit.INSTANCE;
            } else {
                unit = null;
            }
            if (unit != null) {
                return;
            }
        }
        this.loginButton.submitButton.setEnabled(false);
    }

    /**
     * The before and during hooks do nothing; all work happens after the change has been applied.
     */
    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
