/*
 * Measures how much of a window the soft keyboard hides and reports changes to a callback.
 * getInvisibleHeight compares the decor view's bottom with the visible display frame and subtracts
 * a baseline kept in a static field. addKeyboardListener calls it on each global layout of the
 * content frame and passes on any changed value. It stores its listener in a view tag so that
 * removeKeyboardListener can detach it later. hideKeyboard stands apart and closes the keyboard
 * for the focused view.
 */
package phonelogin.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public abstract class KeyboardUtils {
    /**
     * Baseline hidden height from the last measurement that covered only system bars; it is
     * static, so every measured window shares it.
     */
    public static int lastInvisibleHeight;

    public static int getInvisibleHeight(Window window) {
        if (window == null) {
            return 0;
        }
        View decorView = window.getDecorView();
        Rect rect = new Rect();
        decorView.getWindowVisibleDisplayFrame(rect);
        Log.d("ZooKeyboardUtils", "getDecorViewInvisibleHeight: " + (decorView.getBottom() - rect.bottom));
        int hiddenHeight = Math.abs(decorView.getBottom() - rect.bottom);
        WindowInsetsCompat rootInsets = ViewCompat.getRootWindowInsets(decorView);
        int navBarHeight;
        if (rootInsets == null) {
            navBarHeight = 0;
        } else {
            Insets insets = rootInsets.getInsets(WindowInsetsCompat.Type.navigationBars());
            navBarHeight = Math.abs(insets.bottom - insets.top);
        }
        Context context = decorView.getContext();
        int statusBarHeight = 0;
        Resources resources = context.getResources();
        int identifier = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (identifier > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(identifier);
        }
        // Small differences are system bars, not the keyboard; remember them as the baseline.
        if (hiddenHeight <= navBarHeight + statusBarHeight) {
            lastInvisibleHeight = hiddenHeight;
            return 0;
        }
        // Example: with a 130 px baseline, a hidden height of 1030 returns 900; before any
        // bars-only measurement the baseline is 0, and the full hidden height is returned.
        return hiddenHeight - lastInvisibleHeight;
    }

    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocus = activity.getCurrentFocus();
        // Without a focused view there is no window token to close the keyboard for, so the call
        // does nothing.
        if (currentFocus == null || inputMethodManager == null) {
            return;
        }
        inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static void addKeyboardListener(final Window window, final KeyboardHeightCallback keyboardHeightCallback) {
        if (window == null) {
            return;
        }
        if ((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS) != 0) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        FrameLayout frameLayout = (FrameLayout) window.findViewById(android.R.id.content);
        // A one-element array lets the listener update the last reported height, since the
        // anonymous class can capture only final locals. It starts from the height at
        // registration, so only later changes are reported.
        final int[] lastHeight = {getInvisibleHeight(window)};
        final ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
            public final void onGlobalLayout() {
                int invisibleHeight = getInvisibleHeight(window);
                if (lastHeight[0] != invisibleHeight) {
                    keyboardHeightCallback.onHeightChanged(invisibleHeight);
                    lastHeight[0] = invisibleHeight;
                }
            }
        };
        frameLayout.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
        // The listener is stored under tag key -8 on the content frame; a second registration
        // overwrites the tag, so only the newest listener can be removed.
        frameLayout.setTag(-8, onGlobalLayoutListener);
    }

    public static void removeKeyboardListener(Window window) {
        if (window == null) {
            return;
        }
        if ((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS) != 0) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        FrameLayout frameLayout = (FrameLayout) window.findViewById(android.R.id.content);
        // If nothing was registered, the tag is not a listener and nothing is removed.
        Object tag = frameLayout.getTag(-8);
        if (tag instanceof ViewTreeObserver.OnGlobalLayoutListener) {
            frameLayout.getViewTreeObserver().removeOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener) tag);
        }
    }
}
