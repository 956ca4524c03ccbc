/*
 * Click handler for the close icon bound by PhoneCloseDelegate. It reports a user close of
 * "one_key_login" when a callback is registered, then always quits the login page through the
 * delegate's page's authHelper.
 */
package phonelogin.ui;

import android.view.View;

import com.callaren.phonelogin.PhoneLoginHelper;

public final class PhoneCloseClickListener implements View.OnClickListener {
    public final PhoneCloseDelegate closeDelegate;

    public PhoneCloseClickListener(PhoneCloseDelegate phoneCloseDelegate) {
        this.closeDelegate = phoneCloseDelegate;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (PhoneLoginHelper.INSTANCE.getPlCallback() != null) {
            PhoneLoginHelper.INSTANCE.getPlCallback().onUserClose("one_key_login");
        }
        this.closeDelegate.loginPage.authHelper.quitLoginPage();
    }
}
