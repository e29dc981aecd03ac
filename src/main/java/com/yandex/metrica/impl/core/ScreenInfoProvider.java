/*
 * Gives the device's screen for UI parsing.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;

class ScreenInfoProvider {
    private final Context context;

    ScreenInfoProvider(Context context) {
        this.context = context;
    }
}
