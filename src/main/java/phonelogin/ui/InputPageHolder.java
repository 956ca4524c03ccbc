/*
 * Groups the verify page's views so they can be passed around as one value; all fields are final
 * and are set once by the constructor in parameter order.
 */
package phonelogin.ui;

import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The verify page's views, as PlVerifyInputFrag uses them; rootView and hideBordView are the same
 * root view.
 */
public final class InputPageHolder {
    public final FrameLayout rootView;
    public final TextView submitButton;
    public final EditText inputEdit;
    public final ImageView closeIcon;
    public final LinearLayout inputArea;
    public final LinearLayout llVerifyParent;
    public final FrameLayout hideBordView;
    public final TextView phoneInfoText;
    public final TextView retryText;
    public final TextView titleText;

    /**
     * Arguments are stored as given with no null check, so a missing view surfaces only where it
     * is later used.
     */
    public InputPageHolder(FrameLayout rootView, TextView submitButton, EditText inputEdit, ImageView closeIcon,
            LinearLayout inputArea, LinearLayout llVerifyParent, FrameLayout hideBordView, TextView phoneInfoText,
            TextView retryText, TextView titleText) {
        this.rootView = rootView;
        this.submitButton = submitButton;
        this.inputEdit = inputEdit;
        this.closeIcon = closeIcon;
        this.inputArea = inputArea;
        this.llVerifyParent = llVerifyParent;
        this.hideBordView = hideBordView;
        this.phoneInfoText = phoneInfoText;
        this.retryText = retryText;
        this.titleText = titleText;
    }
}
