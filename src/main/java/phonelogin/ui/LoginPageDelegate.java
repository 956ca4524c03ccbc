/*
 * Custom view delegate for the one-key login page. Once the SDK creates its view, the close icon
 * is wired to PhoneLoginClickListener and the llPLAliPayLogin view to OneKeyLoginClickListener,
 * which reports a login event.
 */
package phonelogin.ui;

import android.view.View;

import com.callaren.phonelogin.R;
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;

public final class LoginPageDelegate extends AbstractPnsViewDelegate {
    public final OneKeyLoginPage loginPage;

    public LoginPageDelegate(OneKeyLoginPage loginPage) {
        this.loginPage = loginPage;
    }

    @Override // com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate
    public final void onViewCreated(View view) {
        View findViewById = findViewById(R.id.ivPlClose);
        findViewById.setOnClickListener(new PhoneLoginClickListener(this));
        View findViewById2 = findViewById(R.id.llPLAliPayLogin);
        findViewById2.setOnClickListener(new OneKeyLoginClickListener());
    }
}
