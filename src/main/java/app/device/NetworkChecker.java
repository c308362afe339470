/*
 * Checks network state for an active VPN interface and for an HTTP proxy set through JVM system
 * properties.
 */
package app.device;

import android.text.TextUtils;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Enumeration;

public class NetworkChecker {
    /**
     * True only for an up interface named tun0 or ppp0 that has at least one address; any
     * exception is printed and treated as no VPN.
     */
    public static boolean hasVpn() {
        try {
            Enumeration<NetworkInterface> enumeration = NetworkInterface.getNetworkInterfaces();
            if (enumeration != null) {
                for (NetworkInterface networkInterface : Collections.list(enumeration)) {
                    if (networkInterface.isUp()) {
                        if (networkInterface.getInterfaceAddresses().size() != 0) {
                            if ("tun0".equals(networkInterface.getName()) || "ppp0".equals(networkInterface.getName())) {
                                return true;
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean hasProxy() {
        String portStr = System.getProperty("http.proxyPort");
        if (portStr == null) {
            // A missing port defaults to -1, which the final check treats as no proxy; a
            // non-numeric port makes parseInt throw out of this method.
            portStr = "-1";
        }

        final int port = Integer.parseInt(portStr);
        String proxyHost = System.getProperty("http.proxyHost");
        // Needs both a non-empty host and a port; e.g. a host with no port gives false.
        return !TextUtils.isEmpty(proxyHost) && port != -1;
    }
}
