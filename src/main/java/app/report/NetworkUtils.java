package app.report;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;

/**
 * 网络状态与代理检测工具
 */
public class NetworkUtils {

    /**
     * 检测是否存在 VPN 网络接口
     * @return true表示检测到VPN网卡
     */
    public static boolean hasVpnInterface() {
        try {
            Enumeration<NetworkInterface> nifs = NetworkInterface.getNetworkInterfaces();
            if (nifs == null) return false;
            // Holds the name of the most recent interface that was up. An interface that is down
            // is checked under that earlier name.
            String ni_collect = "";
            for (NetworkInterface nif : Collections.list(nifs)) {
            	if (nif.isUp()) {
            		ni_collect = nif.getName();
            	}
            	// Substring match, so names such as "tun0" or "ppp1" count.
            	if (ni_collect.contains("tun")
            		|| ni_collect.contains("ppp")
                    || ni_collect.contains("pptp")) {
                    return true;
            	}
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 使用 NetworkCapabilities 判断当前是否是 VPN 网络
     * @param context 上下文
     * @return true表示当前网络是VPN
     */
    public static boolean isVpnConnected(Context context) {
        // getActiveNetwork needs API 23, so older devices always report false here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
            if (cm != null) {
                Network activeNetwork = cm.getActiveNetwork();
                if (activeNetwork != null) {
                    NetworkCapabilities caps = cm.getNetworkCapabilities(activeNetwork);
                    if (caps != null) {
                        return caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
                    }
                }
            }
        }
        return false;
    }
}
