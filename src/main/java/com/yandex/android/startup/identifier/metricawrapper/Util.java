/*
 * Static helpers shared by the providers: a connectivity check used by the offline timeout,
 * conversion of identifier data into a legacy Bundle, and mapping of library error reasons to
 * error codes.
 */
package com.yandex.android.startup.identifier.metricawrapper;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.yandex.android.startup.identifier.StartupClientIdentifierData;
import com.yandex.metrica.IIdentifierCallback;

class Util {

    public static boolean hasUsedPermission(PackageManager packageManager, String packageName, String permission) {
        return packageManager.checkPermission(permission, packageName) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasNetworkStatePermission(Context context) {
        return hasUsedPermission(context.getPackageManager(), context.getPackageName(), "android.permission.ACCESS_NETWORK_STATE");
    }

    /**
     * Assumes a connection unless the app holds ACCESS_NETWORK_STATE. Only with that permission
     * can this return false, when there is no active network or it is not connected.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isConnected = true;
        if (hasNetworkStatePermission(context)) {
            NetworkInfo network = connManager.getActiveNetworkInfo();
            isConnected = network != null && network.isConnected();
        }
        return isConnected;
    }

    @Deprecated
    static Bundle identifierToBundle(StartupClientIdentifierData data) {
        Bundle result = new Bundle();
        result.putString("device_id", data.getDeviceId());
        result.putString("uuid", data.getUuid());
        result.putString("device_id_hash", data.getDeviceIdHash());
        result.putInt("error_code", data.getErrorCode());
        result.putString("error_message", data.getErrorDescription());
        return result;
    }

    public static StartupClientIdentifierData requestErrorReasonToIndentifierData(IIdentifierCallback.Reason reason) {
        String errorDescription;
        int errorCode;
        // Example: INVALID_RESPONSE gives code 2, "Parse error", and any reason not listed gives
        // code 100, "Unknown".
        switch(reason) {
            case NETWORK:
                errorDescription = "Network error";
                errorCode = 1;
                break;
            case INVALID_RESPONSE:
                errorDescription = "Parse error";
                errorCode = 2;
                break;
            default:
                errorDescription = "Unknown";
                errorCode = 100;
                break;
        }

        return new StartupClientIdentifierDataImpl(errorCode, errorDescription);
    }
}
