/*
 * Input filter that rejects whitespace-only insertions by returning ""; deletions have an empty
 * source, which also yields "", so they still go through.
 */
package phonelogin.ui;

import android.text.InputFilter;
import android.text.Spanned;

import kotlin.text.StringsKt;

public final class SpaceRejectFilter implements InputFilter {
    @Override // android.text.InputFilter
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (source != null && StringsKt.isBlank(source)) {
            return "";
        }
        return null;
    }
}
