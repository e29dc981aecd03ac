/*
 * What the library asks of the device's social sign-in services: whether Google Play services are
 * there to use.
 */
package com.yandex.passport.api;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public final class PassportSocial {

    private PassportSocial() {
    }

    public static boolean isGooglePlayServicesAvailable(Context context) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }
}
