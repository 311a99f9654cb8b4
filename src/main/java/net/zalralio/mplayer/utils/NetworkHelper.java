/*
 * Answers connectivity questions from the active network reported by the system connectivity
 * service: whether any network is connected, or whether the active one is a mobile or a Wi-Fi
 * network.
 */
package net.zalralio.mplayer.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkHelper {

    /**
     * Indicates whether there is an active, connected network.
     *
     * @param context The application's environment.
     * @return True if connected, false otherwise or if context is null.
     */
    public static boolean isOnline(Context context) {
        // Stays false when the context is null, so callers get "offline" instead of an exception.
        boolean res = false;
        if (context != null) {
            ConnectivityManager connMgr = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // Null when the device has no active network.
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            // A network that is still connecting counts as offline here.
            res = networkInfo != null && networkInfo.isConnected();
        }

        return res;
    }

    /**
     * Unlike isOnline, this has no null-context guard.
     */
    public static boolean isData(Context context) {
        ConnectivityManager connectivitymanager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivitymanager.getActiveNetworkInfo();
        // Matches the type name "MOBILE" ignoring case; the result is true only if that network is
        // also connected.
        return (networkInfo != null
                && networkInfo.getTypeName().equalsIgnoreCase("MOBILE")
                && networkInfo.isConnected());
    }

    public static boolean isWifi(Context context) {
        ConnectivityManager connectivitymanager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivitymanager.getActiveNetworkInfo();
        // Same test as isData, but for the type name "WIFI".
        return (networkInfo != null
                && networkInfo.getTypeName().equalsIgnoreCase("WIFI")
                && networkInfo.isConnected());
    }
}
