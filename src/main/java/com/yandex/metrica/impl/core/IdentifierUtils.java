/*
 * Checks of the identifiers the startup server gave this device.
 */
package com.yandex.metrica.impl.core;

import android.text.TextUtils;

final class IdentifierUtils {

    private IdentifierUtils() {
    }

    /**
     * Valid when the device id and the uuid are both there. The fingerprint is not checked yet:
     * none is taken (EventBatch.sdkFingerprint stays null until fingerprinting comes in).
     */
    static boolean areValid(String deviceId, String uuid, String fingerprint) {
        return !TextUtils.isEmpty(deviceId) && !TextUtils.isEmpty(uuid);
    }
}
