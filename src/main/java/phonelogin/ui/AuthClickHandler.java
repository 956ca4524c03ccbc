package phonelogin.ui;

import android.content.Context;
import android.text.TextUtils;

import com.mobile.auth.gatewayauth.AuthUIControlClickListener;

import kotlin.Lazy;

import org.json.JSONException;
import org.json.JSONObject;

public final class AuthClickHandler implements AuthUIControlClickListener {
    public final OneKeyLoginPage loginPage;

    public AuthClickHandler(OneKeyLoginPage oneKeyLoginPage) {
        this.loginPage = oneKeyLoginPage;
    }

    @Override // com.mobile.auth.gatewayauth.AuthUIControlClickListener
    public final void onClick(String str, Context context, String str2) {
        JSONObject jSONObject;
        try {
            if (!TextUtils.isEmpty(str2)) {
                jSONObject = new JSONObject(str2);
            } else {
                // On empty input an empty object is used, so opt lookups return false or "".
                jSONObject = new JSONObject();
            }
        } catch (JSONException e4) {
            // Malformed JSON is replaced by an empty object, so opt lookups return false or "".
            jSONObject = new JSONObject();
        }
        switch (str) {
            case "700000":
                Logger.logError("DialogBottomConfig", "点击了授权页默认返回按钮");
                this.loginPage.authHelper.quitLoginPage();
                break;
            case "700001":
                Logger.logError("DialogBottomConfig", "点击了授权页默认切换其他登录方式");
                break;
            case "700002":
                jSONObject.optBoolean("isChecked");
                break;
            case "700003": {
                boolean debugEnabled = Logger.INSTANCE.getDebugEnabled();
                Logger.logError("DialogBottomConfig", "checkbox状态变为" + jSONObject.optBoolean("isChecked"));
                break;
            }
            case "700004": {
                String strOptString = jSONObject.optString("name");
                String strOptString2 = jSONObject.optString("url");
                boolean debugEnabled2 = Logger.INSTANCE.getDebugEnabled();
                Logger.logError("DialogBottomConfig", "点击协议，name: " + strOptString + ", url: " + strOptString2);
                // openProtocol takes the url first, then the name.
                this.loginPage.openProtocol(strOptString2, strOptString);
                break;
            }
            case "700009": {
                String strOptString3 = jSONObject.optString("name");
                String strOptString4 = jSONObject.optString("url");
                boolean debugEnabled3 = Logger.INSTANCE.getDebugEnabled();
                Logger.logError("DialogBottomConfig", "二次弹窗点击协议，name: " + strOptString3 + ", url: " + strOptString4);
                this.loginPage.openProtocol(strOptString4, strOptString3);
                break;
            }
            case "700010":
                // Codes 700010 and 700011 mean the SDK leaves closing to the app, so the page is
                // quit here.
                Logger.logError("DialogBottomConfig", "用户调用userControlAuthPageCancel后使用左上角返回按钮返回交由sdk接入方控制");
                this.loginPage.authHelper.quitLoginPage();
                break;
            case "700011":
                Logger.logError("DialogBottomConfig", "用户调用userControlAuthPageCancel后使用物理返回键返回交由sdk接入方控制");
                this.loginPage.authHelper.quitLoginPage();
                break;
            default: {
                boolean debugEnabled4 = Logger.INSTANCE.getDebugEnabled();
                // Unknown codes are only logged.
                Logger.logError("DialogBottomConfig", "code " + str + "jsonObj = " + (jSONObject != null ? jSONObject.toString() : null));
                break;
            }
        }
    }
}
