/*
 * Converts dp to pixels and reads the pixel size of an activity's display. On Android R and later
 * the display comes from the activity itself, while earlier versions go through the window manager
 * service.
 */
package phonelogin.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import com.callaren.phonelogin.PhoneLoginHelper;

public abstract class DisplayUtils {
    /**
     * Uses the display density of the application held by PhoneLoginHelper, not that of any
     * activity. Example: 15 dp at density 1.5 gives 22.5, plus 0.5 is 23.
     */
    public static int dpToPx(float dp) {
        // Adding 0.5 rounds to the nearest pixel for non-negative values.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, PhoneLoginHelper.application.getResources().getDisplayMetrics()) + 0.5f);
    }

    public static int dpToPx(int dp) {
        return dpToPx((float) dp);
    }

    /**
     * Returns 0 when the window manager is unavailable and -1 when no display is found, so neither
     * result is a real height.
     */
    public static int getScreenHeight(Activity activity) {
        Display defaultDisplay;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            defaultDisplay = activity.getDisplay();
        } else {
            WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager == null) {
                return 0;
            }
            defaultDisplay = windowManager.getDefaultDisplay();
        }
        if (defaultDisplay == null) {
            return -1;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    /**
     * Mirrors getScreenHeight, including the 0 and -1 results, but returns the width in pixels.
     */
    public static int getScreenWidth(Activity activity) {
        Display defaultDisplay;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            defaultDisplay = activity.getDisplay();
        } else {
            WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager == null) {
                return 0;
            }
            defaultDisplay = windowManager.getDefaultDisplay();
        }
        if (defaultDisplay == null) {
            return -1;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }
}
