/*
 * Handles an intent the service was started with (IntentDispatchTask hands it on).
 */
package com.yandex.metrica.impl.core;

import android.content.Intent;

interface IntentHandler {

    void handleIntent(Intent intent);
}
