/*
 * Input filter that drops any insertion made only of whitespace; returning "" discards the
 * inserted text, while returning null keeps it unchanged.
 */
package phonelogin.ui;

import android.text.InputFilter;
import android.text.Spanned;

import kotlin.text.StringsKt;

public final class BlankInputFilter implements InputFilter {
    @Override // android.text.InputFilter
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (source != null && StringsKt.isBlank(source)) {
            return "";
        }
        return null;
    }
}
