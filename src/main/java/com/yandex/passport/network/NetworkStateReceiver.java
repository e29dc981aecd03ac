/*
 * Pushes a fresh connectivity reading into the owning LiveData whenever a registered broadcast
 * arrives, without looking at the intent's contents.
 */
package com.yandex.passport.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class NetworkStateReceiver extends BroadcastReceiver {
    public final ConnectivityLiveData.ReceiverLiveData liveData;

    public NetworkStateReceiver(ConnectivityLiveData.ReceiverLiveData reciverLiveData) {
        this.liveData = reciverLiveData;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // setValue is used because onReceive is delivered on the main thread by default, and
        // LiveData.setValue requires that thread.
        liveData.setValue(liveData.isNetworkConnected());
    }
}
