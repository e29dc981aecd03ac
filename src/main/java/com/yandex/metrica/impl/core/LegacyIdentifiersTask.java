/*
 * Asks the startup identifiers for the app the library runs in, with the callback receiving the
 * answer; the older form of IdentifierTask, which takes no context.
 */
package com.yandex.metrica.impl.core;

import com.yandex.metrica.IIdentifierCallback;

import java.util.List;

class LegacyIdentifiersTask extends BaseTask {

    final ApiFacade apiFacade;
    final IIdentifierCallback callback;
    final List<String> identifiers;

    LegacyIdentifiersTask(ApiFacade apiFacade, IIdentifierCallback callback, List<String> identifiers) {
        this.apiFacade = apiFacade;
        this.callback = callback;
        this.identifiers = identifiers;
    }

    @Override
    public void runSafely() throws Exception {
        apiFacade.identifiersProvider.getProvider(apiFacade.dataProvider.getComponents().getContext())
                .requestIdentifiers(callback, identifiers);
    }
}
