/*
 * Recomputes connectivity from the LiveData itself whenever the system reports a network change,
 * then publishes the result. The Network argument is never inspected; each callback only serves as
 * a trigger.
 */
package com.yandex.passport.network;

import android.net.ConnectivityManager;
import android.net.Network;

public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {
    public final ConnectivityLiveData.NetworkCallbackLiveData liveData;

    public NetworkStateCallback(ConnectivityLiveData.NetworkCallbackLiveData liveData) {
        this.liveData = liveData;
    }

    @Override
    public void onAvailable(Network network) {
        super.onAvailable(network);
        // postValue is used because ConnectivityManager callbacks do not arrive on the main thread
        // by default. Several quick changes may collapse into only the last posted value.
        liveData.postValue(liveData.isNetworkConnected());
    }

    @Override
    public void onLost(Network network) {
        super.onLost(network);
        liveData.postValue(liveData.isNetworkConnected());
    }

    @Override
    public void onUnavailable() {
        super.onUnavailable();
        liveData.postValue(liveData.isNetworkConnected());
    }
}
