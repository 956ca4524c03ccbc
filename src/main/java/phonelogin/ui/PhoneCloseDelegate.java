/*
 * Custom view delegate for the one-key login page that only binds the ivPlClose icon, once the SDK
 * has created its view, to a PhoneCloseClickListener that can reach this page.
 */
package phonelogin.ui;

import android.view.View;

import com.callaren.phonelogin.R;
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;

public final class PhoneCloseDelegate extends AbstractPnsViewDelegate {
    public final OneKeyLoginPage loginPage;

    public PhoneCloseDelegate(OneKeyLoginPage oneKeyLoginPage) {
        this.loginPage = oneKeyLoginPage;
    }

    @Override // com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate
    public final void onViewCreated(View view) {
        View viewFindViewById = findViewById(R.id.ivPlClose);
        viewFindViewById.setOnClickListener(new PhoneCloseClickListener(this));
    }
}
