/*
 * Click listener that sends the "one_key_login" event to the callback registered on
 * PhoneLoginHelper, and does nothing when no callback is set.
 */
package phonelogin.ui;

import android.view.View;

import com.callaren.phonelogin.PhoneLoginHelper;

public final class OneKeyLoginClickListener implements View.OnClickListener {
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (PhoneLoginHelper.INSTANCE.getPlCallback() != null) {
            PhoneLoginHelper.INSTANCE.getPlCallback().onEvent("one_key_login");
        }
    }
}
