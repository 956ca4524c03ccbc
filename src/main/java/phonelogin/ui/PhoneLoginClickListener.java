/*
 * Click handler that LoginPageDelegate sets on the close icon. It reports a user close of
 * "one_key_login" when a callback is registered, then quits the login page reached through the
 * delegate's loginPage field.
 */
package phonelogin.ui;

import android.view.View;

import com.callaren.phonelogin.PhoneLoginHelper;

public final class PhoneLoginClickListener implements View.OnClickListener {
    public final LoginPageDelegate loginPage;

    public PhoneLoginClickListener(LoginPageDelegate loginPageDelegate) {
        this.loginPage = loginPageDelegate;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (PhoneLoginHelper.INSTANCE.getPlCallback() != null) {
            PhoneLoginHelper.INSTANCE.getPlCallback().onUserClose("one_key_login");
        }
        this.loginPage.loginPage.authHelper.quitLoginPage();
    }
}
