/*
 * Network helpers: the User-Agent the library's requests carry (library version, device model and
 * Android release) and whether the device is online.
 */
package com.yandex.passport.internal.ui.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

public final class NetworkUtils {

    public static final String USER_AGENT = "com.yandex.passport/7.15.0 (" + Build.MANUFACTURER + " "
            + Build.MODEL + "; Android " + Build.VERSION.RELEASE + ")";

    public static final String USER_AGENT_HEADER_VALUE = USER_AGENT;

    private NetworkUtils() {
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager != null ? manager.getActiveNetworkInfo() : null;
        return network != null && network.isConnected();
    }
}
