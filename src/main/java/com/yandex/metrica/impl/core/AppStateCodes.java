/*
 * Map pre-filled with three app state names and their integer codes: background 0, foreground 1,
 * visible 2.
 */
package com.yandex.metrica.impl.core;

import java.util.HashMap;

final class AppStateCodes extends HashMap<String, Integer> {
    AppStateCodes() {
        put("FOREGROUND", 1);
        put("BACKGROUND", 0);
        put("VISIBLE", 2);
    }
}
