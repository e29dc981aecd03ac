/*
 * The one-based number of the interval range that IntervalCalculator uses, kept in the app's
 * preferences; with nothing stored it is 1, the first range.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;
import android.content.SharedPreferences;

class IntervalConfig {

    private final SharedPreferences preferences;

    IntervalConfig(Context context) {
        preferences = context.getSharedPreferences("com.yandex.metrica.interval_config", Context.MODE_PRIVATE);
    }

    int getIntervalIndex() {
        return preferences.getInt("interval_index", 1);
    }
}
