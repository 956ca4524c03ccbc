/*
 * SDK click callback that closes the privacy page through the login page's authHelper; the click's
 * context is not used.
 */
package phonelogin.ui;

import android.content.Context;

import com.mobile.auth.gatewayauth.CustomInterface;

public final class QuitPrivacyListener implements CustomInterface {
    public final OneKeyLoginPage loginPage;

    public QuitPrivacyListener(OneKeyLoginPage loginPage) {
        this.loginPage = loginPage;
    }

    @Override // com.mobile.auth.gatewayauth.CustomInterface
    public final void onClick(Context context) {
        this.loginPage.authHelper.quitPrivacyPage();
    }
}
