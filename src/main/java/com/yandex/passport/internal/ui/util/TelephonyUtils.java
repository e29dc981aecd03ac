/*
 * Returns the network operator name only when the phone-state permission is held; a missing
 * permission, an unavailable telephony service or an empty name all yield null.
 */
package com.yandex.passport.internal.ui.util;

import android.Manifest;
import android.content.Context;
import android.telephony.TelephonyManager;

import androidx.annotation.Nullable;

public class TelephonyUtils {

    @Nullable
    public static String getOperatorName(Context context) {
        String operatorName = null;
        if (PermissionUtils.hasPermission(Manifest.permission.READ_PHONE_STATE, context)) {
            TelephonyManager telManager =
                    (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telManager != null) {
                // An empty name is turned into null, so callers check one missing-value case.
                operatorName = StringUtil.nullIfEmpty(telManager.getNetworkOperatorName());
            }
        }
        return operatorName;
    }
}
