/*
 * Tracks the current connection as a single static integer code and notifies Observers when a
 * connectivity broadcast arrives. init reads the active network once, registers the receiver and
 * then creates the observable. Each CONNECTIVITY_ACTION broadcast recomputes networkType and then
 * passes it to the observers as an Integer. Observers added before init are dropped because
 * observable is still null then.
 */
package app.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.util.Observable;
import java.util.Observer;

public class NetworkMonitor {

    /**
     * This is created in the static initializer, so it exists before init registers it.
     */
    public static BroadcastReceiver connectivityReceiver;
    public static NetworkObservable observable;
    /**
     * This starts at 0, so isNetworkConnected reports offline until init runs.
     */
    public static int networkType;
    /**
     * Set only for mobile networks, so after a switch to Wi-Fi it still holds the last mobile
     * subtype. It stays -1 until a mobile network is seen.
     */
    public static int networkSubtype;

    /**
     * Refreshes only networkType; notifyNetworkObservers is a separate step.
     */
    public static void updateNetworkState(NetworkInfo networkInfo) {
        updateNetworkType(networkInfo);
    }

    public static void addNetworkObserver(Observer observer) {
        if (observable != null && observer != null) {
            observable.addObserver(observer);
        }
    }

    public static void removeNetworkObserver(Observer observer) {
        if (observable != null && observer != null) {
            observable.deleteObserver(observer);
        }
    }

    public static int getNetworkSubtype() {
        return networkSubtype;
    }

    public static int getNetworkType() {
        return networkType;
    }

    // Maps a mobile network subtype to its generation (2 to 5), -2 if unknown
    public static int subtypeToGeneration(int networkSubtype) {
        // For example, NETWORK_TYPE_HSPAP gives 3 and NETWORK_TYPE_NR gives 5. The -2 default
        // keeps unknown mobile subtypes apart from the -1 code for other transports.
        switch (networkSubtype) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return 2;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return 3;
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return 4;
            case TelephonyManager.NETWORK_TYPE_NR:
                return 5;
            default:
                return -2;
        }
    }

    /**
     * State is read before registering so networkType is correct at once. Observers can be added
     * only after this returns, because observable is created last.
     */
    public static void init(Context context) {
        updateNetworkType(((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo());
        registerNetworkReceiver(context);
        observable = new NetworkObservable();
    }

    /**
     * Any nonzero code counts as connected, including -1 and -2, so an unrecognized but available
     * network is treated as online.
     */
    public static boolean isNetworkConnected() {
        return networkType != 0;
    }

    public static void notifyNetworkObservers() {
        if (observable != null) {
            observable.notifyObservers(Integer.valueOf(networkType));
        }
    }

    // 0 when offline, 1 for Wi-Fi or Ethernet, the generation for mobile data, -1 otherwise
    public static void updateNetworkType(NetworkInfo networkInfo) {
        // An absent or unavailable network sets 0 and leaves networkSubtype as it was.
        if (networkInfo == null || !networkInfo.isAvailable()) {
            networkType = 0;
            return;
        }
        int currentNetworkType = networkInfo.getType();
        switch (currentNetworkType) {
            case ConnectivityManager.TYPE_MOBILE:
                networkSubtype = networkInfo.getSubtype();
                currentNetworkType = subtypeToGeneration(networkSubtype);
                break;
            case ConnectivityManager.TYPE_WIFI:
            case ConnectivityManager.TYPE_ETHERNET:
                currentNetworkType = 1;
                break;
            default:
                currentNetworkType = -1;
                break;
        }
        networkType = currentNetworkType;
    }

    static {
        NetworkMonitor.networkSubtype = -1;
        NetworkMonitor.connectivityReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // Runs on the main thread by default. The state is updated before observers are
                // notified, so getNetworkType already returns the new code inside them.
                if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkMonitor.updateNetworkState(connectivityManager.getActiveNetworkInfo());
                    NetworkMonitor.notifyNetworkObservers();
                }
            }
        };
    }

    public static void registerNetworkReceiver(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(connectivityReceiver, filter);
    }

    /**
     * Only a null receiver is guarded. Android throws IllegalArgumentException when unregistering
     * a receiver that is not registered with this context.
     */
    public static void unregisterNetworkReceiver(Context context) {
        if (connectivityReceiver != null) {
            context.unregisterReceiver(connectivityReceiver);
        }
    }

    public static class NetworkObservable extends Observable {

        public NetworkObservable() {
        }

        @Override
        public void notifyObservers(Object data) {
            // java.util.Observable skips notifyObservers unless the changed flag is set. Setting
            // it here makes every call reach all observers, even when the code is unchanged.
            setChanged();
            super.notifyObservers(data);
        }
    }
}
