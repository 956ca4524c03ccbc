/*
 * Handles click events from the gateway auth SDK's authorization page for a OneKeyLoginPage. The
 * JSON payload is parsed first, and falls back to an empty object when it is empty or malformed.
 * The event code then picks the action. Some codes only log, some close the page through the
 * page's authHelper, and two pass a protocol link to the page to open.
 */
package phonelogin.ui;

import android.content.Context;
import android.text.TextUtils;

import com.mobile.auth.gatewayauth.AuthUIControlClickListener;

import org.json.JSONException;
import org.json.JSONObject;

public final class AuthClickHandler implements AuthUIControlClickListener {
    public final OneKeyLoginPage loginPage;

    public AuthClickHandler(OneKeyLoginPage oneKeyLoginPage) {
        this.loginPage = oneKeyLoginPage;
    }

    @Override // com.mobile.auth.gatewayauth.AuthUIControlClickListener
    public final void onClick(String code, Context context, String json) {
        JSONObject params;
        try {
            if (!TextUtils.isEmpty(json)) {
                params = new JSONObject(json);
            } else {
                // On empty input an empty object is used, so opt lookups return false or "".
                params = new JSONObject();
            }
        } catch (JSONException e) {
            params = new JSONObject();
        }
        // Codes are compared as exact strings; any code not listed falls to the default branch,
        // which logs the code together with the parsed payload.
        switch (code) {
            case "700000":
                Logger.logError("DialogBottomConfig", "点击了授权页默认返回按钮");
                this.loginPage.authHelper.quitLoginPage();
                break;
            case "700001":
                Logger.logError("DialogBottomConfig", "点击了授权页默认切换其他登录方式");
                break;
            case "700002":
                params.optBoolean("isChecked");
                break;
            case "700003": {
                Logger.logError("DialogBottomConfig", "checkbox状态变为" + params.optBoolean("isChecked"));
                break;
            }
            case "700004": {
                String name = params.optString("name");
                String url = params.optString("url");
                Logger.logError("DialogBottomConfig", "点击协议，name: " + name + ", url: " + url);
                // Both protocol codes pass the url first and the name second; when a key is
                // missing, optString yields an empty string, which is still forwarded.
                this.loginPage.openProtocol(url, name);
                break;
            }
            case "700009": {
                String name = params.optString("name");
                String url = params.optString("url");
                Logger.logError("DialogBottomConfig", "二次弹窗点击协议，name: " + name + ", url: " + url);
                this.loginPage.openProtocol(url, name);
                break;
            }
            case "700010":
                Logger.logError("DialogBottomConfig", "用户调用userControlAuthPageCancel后使用左上角返回按钮返回交由sdk接入方控制");
                this.loginPage.authHelper.quitLoginPage();
                break;
            case "700011":
                Logger.logError("DialogBottomConfig", "用户调用userControlAuthPageCancel后使用物理返回键返回交由sdk接入方控制");
                this.loginPage.authHelper.quitLoginPage();
                break;
            default: {
                Logger.logError("DialogBottomConfig", "code " + code + "jsonObj = " + params);
                break;
            }
        }
    }
}
