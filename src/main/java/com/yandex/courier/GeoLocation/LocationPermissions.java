/*
 * Checks and requests the location permissions needed for tracking, following how Android's
 * permission model changes across versions. From API 29 (Q) background location is a separate
 * permission, so checkPermissions needs both there. From API 30 (R) the request is split into two
 * steps, foreground first and background on a later call. All requests use request code 200, which
 * the activity's result callback receives.
 */
package com.yandex.courier.GeoLocation;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

public class LocationPermissions {
    public static boolean checkPermissions(Activity activity) {
        boolean foregroundLocationPermission = checkForegroundLocationPermission(activity);

        // On Q and above the result is true only when both fine and background location are
        // granted. If fine location is missing, control falls through and returns false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (foregroundLocationPermission) {
                boolean backgroundLocationPermission =
                        (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                                == PackageManager.PERMISSION_GRANTED);

                return backgroundLocationPermission;
            }
        }

        return foregroundLocationPermission;
    }

    public static boolean checkForegroundLocationPermission(Activity activity) {
        return (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED);
    }

    public static void requestPermissions(Activity activity) {
        // On R and above this must be called twice. The first call asks for fine location, and a
        // call made after that is granted asks for background location.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            boolean hasForegroundLocationPermission = checkForegroundLocationPermission(activity);

            if (hasForegroundLocationPermission) {
                ActivityCompat.requestPermissions(
                        activity,
                        new String[] {Manifest.permission.ACCESS_BACKGROUND_LOCATION},
                        200);
            } else {
                ActivityCompat.requestPermissions(
                        activity,
                        new String[] { Manifest.permission.ACCESS_FINE_LOCATION },
                        200 );
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ActivityCompat.requestPermissions(
                    activity,
                    new String[] {
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_BACKGROUND_LOCATION},
                    200);
        } else {
            ActivityCompat.requestPermissions(
                    activity,
                    new String[] { Manifest.permission.ACCESS_FINE_LOCATION },
                    200 );
        }
    }

}
