/*
 * Deferred identifier request: when run, it asks the facade's provider factory for the provider
 * bound to the stored context and passes it the callback and the requested keys.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;

import com.yandex.metrica.IIdentifierCallback;

import java.util.List;

class IdentifierRequestTask implements Runnable {
    final Context context;
    final IIdentifierCallback callback;
    final List requestedKeys;
    final IdentifiersFacade owner;

    IdentifierRequestTask(IdentifiersFacade facade, Context context, IIdentifierCallback callback, List requestedKeys) {
        this.owner = facade;
        this.context = context;
        this.callback = callback;
        this.requestedKeys = requestedKeys;
    }

    @Override
    public void run() {
        // The provider is looked up at run time, not when the task is built.
        this.owner.getProviderFactory().getProvider(this.context).requestIdentifiers(this.callback, this.requestedKeys);
    }
}
