/*
 * Loads the install referrer once: when there is one, the controller keeps it as the deferred
 * deeplink's source and its storage records that loading happened, so later launches skip it.
 */
package com.yandex.metrica.impl.core;

class DeeplinkLoadTask extends BaseTask {

    final DeeplinkController controller;
    final IdentifierProvider identifierProvider;

    DeeplinkLoadTask(DeeplinkController controller, IdentifierProvider identifierProvider) {
        this.controller = controller;
        this.identifierProvider = identifierProvider;
    }

    @Override
    public void runSafely() throws Exception {
        String referrer = identifierProvider.getReferrer();
        if (referrer != null) {
            controller.saveDeeplink(referrer);
            controller.storage.markDeeplinkLoaded();
        }
    }
}
