/*
 * Reports network connectivity through one lazily created instance. The connectivity manager comes
 * from the application held by PhoneLoginHelper. The connected flag is filled at construction by
 * checkConnected, and the constructor also creates a ConnectivityObserver with this instance.
 * getNetworkType instead queries the given context on every call.
 */
package phonelogin.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.callaren.phonelogin.PhoneLoginHelper;

import app.login.InstanceProvider;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public final class NetworkChecker {
    /**
     * getInstance casts this lazy's value, so InstanceProvider.INSTANCE has to produce a
     * NetworkChecker.
     */
    public static final Lazy lazyInstance = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, InstanceProvider.INSTANCE);
    public final ConnectivityManager connectivityManager = ContextCompat.getSystemService(PhoneLoginHelper.INSTANCE.getApplication(), ConnectivityManager.class);
    /**
     * Field initializers run in declaration order, so connectivityManager is set before
     * checkConnected reads it; moving this field above it would read a null manager and store
     * false.
     */
    public boolean connected = checkConnected();

    public NetworkChecker() {
        new ConnectivityObserver(this);
    }

    public static NetworkChecker getInstance() {
        return (NetworkChecker) lazyInstance.getValue();
    }

    /**
     * The active network's type for the "ntt" header: "wifi", "mobile", "other" or "none".
     */
    public static String getNetworkType(Context context) {
        ConnectivityManager manager = ContextCompat.getSystemService(context, ConnectivityManager.class);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        if (info == null || !info.isConnected()) {
            return "none";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : info.getType() == ConnectivityManager.TYPE_MOBILE ? "mobile" : "other";
    }

    public final boolean checkConnected() {
        ConnectivityManager connectivityManager = this.connectivityManager;
        if (connectivityManager != null) {
            // getActiveNetwork exists only from API 23, so older versions use the NetworkInfo
            // check.
            if (Build.VERSION.SDK_INT < 23) {
                return isActiveNetworkAvailable();
            }
            // 12 = NetworkCapabilities.NET_CAPABILITY_INTERNET
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
            if (networkCapabilities != null && networkCapabilities.hasCapability(12)) {
                return true;
            }
        }
        return false;
    }

    public final boolean isActiveNetworkAvailable() {
        ConnectivityManager connectivityManager = this.connectivityManager;
        boolean available = false;
        NetworkInfo activeNetworkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
        // isAvailable is used here, not isConnected, so a network that is available but not yet
        // connected counts as true.
        if (activeNetworkInfo != null) {
            available = activeNetworkInfo.isAvailable();
        }
        return available;
    }

    public final boolean isConnectedCached() {
        // From API 24 the stored flag is returned without a new query; it holds the construction
        // result unless other code writes the public field.
        return Build.VERSION.SDK_INT >= 24 ? this.connected : checkConnected();
    }
}
