/*
 * The callback DelayedStartupTask registers with the startup helper: a failed startup request
 * tells the facade's callback why; the identifiers of a successful one need no answer.
 */
package com.yandex.metrica.impl.core;

import com.yandex.metrica.IIdentifierCallback;

import java.util.Map;

class InnerTask implements IIdentifierCallback {

    final DelayedStartupTask task;

    InnerTask(DelayedStartupTask task) {
        this.task = task;
    }

    @Override
    public void onReceive(Map<String, String> identifiers) {
    }

    @Override
    public void onRequestError(Reason reason) {
        task.callback.onError(String.valueOf(reason));
    }
}
