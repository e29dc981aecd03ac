/*
 * Keeps the callbacks that wait for the main reporter's startup. One registered to be sent at once
 * makes the startup identifiers request, with every waiting callback, at once; the others wait for it.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;

import com.yandex.metrica.IIdentifierCallback;

import java.util.ArrayList;
import java.util.List;

class StartupHelper {

    private final Context context;
    private final List<IIdentifierCallback> waiting = new ArrayList<>();

    StartupHelper(Context context) {
        this.context = context;
    }

    synchronized void register(IIdentifierCallback callback, boolean sendImmediately) {
        waiting.add(callback);
        if (sendImmediately) {
            for (IIdentifierCallback each : waiting) {
                IdentifiersFacade.getInstance().requestStartupIdentifiers(context, each, null);
            }
            waiting.clear();
        }
    }
}
