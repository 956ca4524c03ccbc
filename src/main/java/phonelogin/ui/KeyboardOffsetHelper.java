/*
 * Resizes an activity's content view so it stays above the soft keyboard. The constructor takes
 * the first child of the content frame, registers a KeyboardLayoutListener on it and keeps its
 * layout params. Each layout pass then calls adjustForKeyboard, which recomputes the height only
 * when the visible frame height has changed.
 */
package phonelogin.ui;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

public final class KeyboardOffsetHelper {
    /**
     * Visible frame height from the last adjustment; it starts at 0, so the first pass with a
     * nonzero frame always adjusts.
     */
    public int lastHeight;
    public final View contentView;
    public final FrameLayout.LayoutParams layoutParams;

    public KeyboardOffsetHelper(Activity activity) {
        this.contentView = ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0);
        this.contentView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this, activity));
        this.layoutParams = (FrameLayout.LayoutParams) this.contentView.getLayoutParams();
    }

    // Shrinks the content view by the keyboard height when the keyboard takes more than a quarter of the screen.
    public static void adjustForKeyboard(KeyboardOffsetHelper keyboardOffsetHelper, Activity activity) {
        Rect rect = new Rect();
        keyboardOffsetHelper.contentView.getWindowVisibleDisplayFrame(rect);
        int visibleHeight = rect.bottom - rect.top;
        if (visibleHeight != keyboardOffsetHelper.lastHeight) {
            int screenHeight = DisplayUtils.getScreenHeight(activity);
            Resources resources = activity.getResources();
            int identifier = resources.getIdentifier("status_bar_height", "dimen", "android");
            int fullHeight = (identifier > 0 ? resources.getDimensionPixelSize(identifier) : 0) + screenHeight;
            Resources resources2 = activity.getResources();
            int identifier2 = resources2.getIdentifier("status_bar_height", "dimen", "android");
            // The status bar height added above cancels out here, so keyboardHeight equals
            // screenHeight minus visibleHeight. Example: screen 2000, status bar 80 and visible
            // 1100 give fullHeight 2080 and keyboardHeight 900; 900 exceeds 520, so the view
            // height becomes 1180.
            int keyboardHeight = fullHeight - visibleHeight - (identifier2 > 0 ? resources2.getDimensionPixelSize(identifier2) : 0);
            if (keyboardHeight > fullHeight / 4) {
                keyboardOffsetHelper.layoutParams.height = fullHeight - keyboardHeight;
            } else {
                keyboardOffsetHelper.layoutParams.height = fullHeight;
            }
            keyboardOffsetHelper.contentView.requestLayout();
            keyboardOffsetHelper.lastHeight = visibleHeight;
        }
    }
}
