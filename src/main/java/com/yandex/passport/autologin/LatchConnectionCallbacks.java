/*
 * Counts down a shared latch when the Google API client reports either a connection or a
 * suspension, so a thread waiting on that latch is released in both cases.
 */
package com.yandex.passport.autologin;

import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.yandex.passport.internal.Logger;

import java.util.concurrent.CountDownLatch;

/** Releases the latch once the Google API client connects or is suspended. */
public class LatchConnectionCallbacks implements GoogleApiClient.ConnectionCallbacks {
    public final AutoLoginController owner;
    public final CountDownLatch waitConnection;

    public LatchConnectionCallbacks(AutoLoginController controller, CountDownLatch waitConnection) {
        this.owner = controller;
        this.waitConnection = waitConnection;
    }

    @Override
    public void onConnected(Bundle bundle) {
        Logger.log("onConnected");
        this.waitConnection.countDown();
    }

    @Override
    public void onConnectionSuspended(int i) {
        Logger.log("onConnectionSuspended");
        // Both callbacks count down, so a waiter cannot tell from the latch alone whether the
        // client connected or was suspended.
        this.waitConnection.countDown();
    }
}
