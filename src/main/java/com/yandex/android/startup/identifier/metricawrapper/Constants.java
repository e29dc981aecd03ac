/*
 * Holds the identifier key lists passed to the identifier request: the local list holds the device
 * id and uuid keys, and the full list adds the device id hash key. Both are fixed-size lists from
 * Arrays.asList.
 */
package com.yandex.android.startup.identifier.metricawrapper;

import java.util.Arrays;
import java.util.List;

public class Constants {
    public static final List<String> LOCAL_IDENTIFIERS = Arrays.asList(
            "yandex_mobile_metrica_device_id",
            "yandex_mobile_metrica_uuid");

    public static final List<String> ALL_IDENTIFIERS = Arrays.asList(
            "yandex_mobile_metrica_device_id",
            "yandex_mobile_metrica_uuid",
            "appmetrica_device_id_hash"
    );

}
