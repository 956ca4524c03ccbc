package phonelogin.ui;

import android.text.InputFilter;
import android.text.Spanned;

import kotlin.text.StringsKt;

/**
 * Drops any inserted text that is entirely whitespace. Returning null keeps the input as typed.
 */
public final class BlankInputFilter implements InputFilter {
    @Override // android.text.InputFilter
    public final CharSequence filter(CharSequence charSequence, int i3, int i4, Spanned spanned, int i5, int i6) {
        if (charSequence != null && StringsKt.isBlank(charSequence)) {
            return "";
        }
        return null;
    }
}
