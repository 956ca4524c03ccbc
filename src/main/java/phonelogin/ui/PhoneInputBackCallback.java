/*
 * Back-press handler for the phone input fragment, created enabled so it intercepts back from the
 * start. It logs the press, reports a user close of "sms_login" to any registered callback and
 * then finishes the host activity.
 */
package phonelogin.ui;

import androidx.activity.OnBackPressedCallback;

import com.callaren.phonelogin.PhoneLoginHelper;
import com.callaren.phonelogin.page.fragment.PlPhoneInputFrag;

import login.model.LoginEventListener;

public final class PhoneInputBackCallback extends OnBackPressedCallback {
    public final PlPhoneInputFrag phoneInputFragment;

    public PhoneInputBackCallback(PlPhoneInputFrag plPhoneInputFrag) {
        super(true);
        this.phoneInputFragment = plPhoneInputFrag;
    }

    @Override // androidx.activity.OnBackPressedCallback
    public final void handleOnBackPressed() {
        Logger.logError("PhoneLoginHelper", "inputPhone - handleOnBackPressed");
        LoginEventListener callback = PhoneLoginHelper.INSTANCE.getPlCallback();
        if (callback != null) {
            callback.onUserClose("sms_login");
        }
        // requireActivity throws if the fragment is no longer attached to an activity.
        this.phoneInputFragment.requireActivity().finish();
    }
}
