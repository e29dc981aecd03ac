/*
 * Collects device IMEIs through the TelephonyManager from DeviceInfoProvider, and returns an empty
 * list when the device info says IMEIs cannot be read. Reads go through BuildChecks.callSafely
 * along with a description of the call, and the multi-IMEI read passes an empty list as its
 * fallback.
 */
package com.yandex.metrica.impl.core;

import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;

public class ImeiProvider implements Provider2<List<String>> {
    final DeviceInfoProvider deviceInfo;
    Config settings;

    ImeiProvider(DeviceInfoProvider deviceInfo, Config settings) {
        this.deviceInfo = deviceInfo;
        this.settings = settings;
    }

    private String readImei() {
        TelephonyManager tm = deviceInfo.getTelephonyManager();
        return BuildChecks.callSafely(new ImeiCallable(this),
                tm, "getting imei", "TelephonyManager");
    }

    private List<String> readAllImeis() {
        // From API 29 this returns an empty list without touching the TelephonyManager.
        if (BuildChecks.isApiAtLeast(29)) {
            return new ArrayList<String>();
        }
        TelephonyManager tm = deviceInfo.getTelephonyManager();
        return BuildChecks.callSafely(new ImeisCallable(this),
                tm, "getting all imeis", "TelephonyManager", new ArrayList<String>());
    }

    @Override
    public List<String> getImeis() {
        List<String> result = new ArrayList<String>();
        if (deviceInfo.canReadImei()) {
            // API 23 and later read every IMEI; older versions read a single one.
            if (BuildChecks.isApiAtLeast(23)) {
                result.addAll(readAllImeis());
            } else {
                result.add(readImei());
            }
        }
        return result;
    }
}
