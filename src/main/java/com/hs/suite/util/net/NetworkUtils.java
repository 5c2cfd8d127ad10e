/*
 * Connectivity check that reaches ConnectivityManager through the HsApplication singleton, so
 * callers pass no Context.
 */
package com.hs.suite.util.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.hs.suite.app.HsApplication;

public class NetworkUtils {

    /**
     * True when the application's active network is connected. Needs ACCESS_NETWORK_STATE.
     */
    @SuppressWarnings("deprecation")
    public static boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) HsApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // With no active network getActiveNetworkInfo returns null, which counts as unavailable,
        // as a missing service does above.
        return info != null && info.isConnected();
    }
}
