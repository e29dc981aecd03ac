/*
 * Task that, when dispatched, passes the intent captured at construction to the host's intent
 * handler without inspecting it.
 */
package com.yandex.metrica.impl.core;

import android.content.Intent;

class IntentDispatchTask extends BaseTask {
    final ServiceHost host;
    final Intent intent;

    IntentDispatchTask(ServiceHost host, Intent intent) {
        this.host = host;
        this.intent = intent;
    }

    @Override
    public void runSafely() {
        host.intentHandler.handleIntent(intent);
    }
}
