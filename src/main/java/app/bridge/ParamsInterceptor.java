/*
 * OkHttp interceptor that appends a fixed set of device, app and locale query parameters, plus a
 * token, a timestamp and an MD5 signature, to every request URL, then passes the rebuilt request
 * on. Context, version code, version name and channel are read once when the interceptor is built,
 * and the device id arrives through a callback into oaid. Operator, a_code and o_code are computed
 * on demand and kept in fields once non-empty, so later requests reuse them.
 */
package app.bridge;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;

import com.fun.report.sdk.FunReportSdk;
import com.tools.pay.PayCore;
import com.tools.pay.PaySdk;

import device.DeviceIdCallback;
import device.DeviceInfo;

import java.io.IOException;
import java.util.Locale;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class ParamsInterceptor implements Interceptor {
    public final Context context = PaySdk.INSTANCE.getContext();
    public final String appVersion = AppInfo.getVersionCode(context);
    public final String versionName = PayCore.INSTANCE.getAppVersionName();

    public String oaid = "";
    public String channel = "";
    public String operator = "";

    public String adCode = null;
    public String oCode = null;

    {
        channel = AppInfo.getChannel(context);
        DeviceInfo.fetchDeviceId(context, new DeviceIdCallback() {
            @Override
            public void onDeviceId(String deviceId) {
                oaid = deviceId;
            }
        });
    }

    @NonNull
    @Override
    public Response intercept(Chain chain) throws IOException {
        final Request request = chain.request();
        HttpUrl.Builder builder = request.url().newBuilder();

        final Context ctx = context;
        final DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
        String token = PayCore.INSTANCE.getToken();

        String pkg = ctx.getPackageName();
        String lang = Locale.getDefault().getLanguage();
        // An empty language falls back to "cn", and the same value feeds the signature below.
        if (TextUtils.isEmpty(lang)) {
            lang = "cn";
        }
        final String ts = System.currentTimeMillis() + "";

        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        builder.addQueryParameter("w", dm.widthPixels + "");
        builder.addQueryParameter("h", dm.heightPixels + "");
        builder.addQueryParameter("model", Build.MODEL);
        builder.addQueryParameter("vendor", Build.MANUFACTURER);
        builder.addQueryParameter("brand", Build.BRAND);
        builder.addQueryParameter("sdk", Build.VERSION.SDK_INT + "");
        builder.addQueryParameter("dpi", metrics.densityDpi + "");
        builder.addQueryParameter("pkg", pkg);
        builder.addQueryParameter("v", appVersion + "");
        builder.addQueryParameter("vn", versionName);
        builder.addQueryParameter("lang", lang);
        builder.addQueryParameter("os", "android");

        // getNetworkOperator is read until it gives a non-empty string, which is then kept;
        // without telephony the value stays "" and is tried again on the next request.
        if (TextUtils.isEmpty(operator)) {
            String natOpName = "";
            Context context = this.context;
            if (context != null) {
                try {
                    TelephonyManager telephonyManager = (TelephonyManager) context
                            .getSystemService(Context.TELEPHONY_SERVICE);
                    if (telephonyManager != null) {
                        natOpName = telephonyManager.getNetworkOperator();
                    }
                } catch (Throwable tr) {
                    tr.printStackTrace();
                }
            }
            operator = natOpName;
        }
        builder.addQueryParameter("op", operator);
        String country = Locale.getDefault().getCountry();
        if (TextUtils.isEmpty(country)) {
            country = "CN";
        }
        builder.addQueryParameter("locale", country);
        builder.addQueryParameter("ntt", AppInfo.getNetworkType(ctx) + "");
        builder.addQueryParameter("ts", ts);
        builder.addQueryParameter("tk", token);
        // The signature input is a plain concatenation with a fixed salt and no separators: token
        // "t1", package "a.b", version "1.0", language "en" and ts "1700" give "t1a.b1.0en1700"
        // plus the salt, and its MD5 becomes vc. A null token is concatenated as "null".
        String srt = token + pkg + versionName + lang + ts + "YOUR_SIGN_SALT";
        builder.addQueryParameter("vc", AppInfo.md5(srt));
        builder.addQueryParameter("anid", "");
        String ca = adCode;
        if (TextUtils.isEmpty(ca)) {
            ca = DeviceInfo.encode(FunReportSdk.getInstance().getDeviceInfo().getDeviceId());
            adCode = ca;
        }
        builder.addQueryParameter("a_code", ca);
        builder.addQueryParameter("oaid", "");
        String oid = oaid;
        String oc = oCode;
        // o_code is derived from whatever oaid holds at the first request and is kept once
        // non-empty, so a device id delivered later does not change it.
        if (TextUtils.isEmpty(oc)) {
            oc = DeviceInfo.encode(oid);
            oCode = oc;
        }
        builder.addQueryParameter("o_code", oc);
        builder.addQueryParameter("channel", channel);

        final HttpUrl url = builder.build();
        Request.Builder reqB = request.newBuilder();
        reqB.url(url);
        return chain.proceed(reqB.build());
    }
}
