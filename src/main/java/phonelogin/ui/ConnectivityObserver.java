/*
 * Registering happens inside the constructor, so building an observer starts the updates. Losing
 * the network clears the flag, and each capability change recomputes it.
 */
package phonelogin.ui;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;

/**
 * Keeps NetworkChecker.connected up to date from the default network's callbacks (API 24 and up).
 */
public final class ConnectivityObserver extends ConnectivityManager.NetworkCallback {
    public final NetworkChecker checker;

    public ConnectivityObserver(NetworkChecker networkChecker) {
        this.checker = networkChecker;
        // Below API 24 or with no manager, nothing registers and connected keeps the value the
        // checker set.
        if (Build.VERSION.SDK_INT >= 24 && networkChecker.connectivityManager != null) {
            networkChecker.connectivityManager.registerDefaultNetworkCallback(this);
        }
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
        this.checker.connected = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    @Override
    public void onLost(Network network) {
        this.checker.connected = false;
    }
}
