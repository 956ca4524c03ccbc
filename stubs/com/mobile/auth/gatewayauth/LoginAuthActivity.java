/*
 * Stand-in for the carrier one-key login SDK's authorisation page (com.mobile.auth.gatewayauth).
 * The stand-in SDK shows no page, so this activity is never started; ActivityLogger checks for it.
 */
package com.mobile.auth.gatewayauth;

import android.app.Activity;

public class LoginAuthActivity extends Activity {
}
