/*
 * Background task that gets the identifiers provider for the stored context from the API facade
 * and requests the listed identifiers, with the callback receiving the answer. Any exception from
 * the request propagates out of runSafely.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;

import com.yandex.metrica.IIdentifierCallback;

import java.util.List;

class IdentifierTask extends BaseTask {

    final ApiFacade apiFacade;

    final Context context;

    final IIdentifierCallback callback;

    final List identifiers;

    @Override
    public void runSafely() throws Exception {
        apiFacade.identifiersProvider.getProvider(context).requestIdentifiers(callback, identifiers);
    }

    IdentifierTask(ApiFacade apiFacade, Context context, IIdentifierCallback callback, List list) {
        super();
        this.apiFacade = apiFacade;
        this.context = context;
        this.callback = callback;
        this.identifiers = list;
    }
}
