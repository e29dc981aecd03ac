/*
 * Gives the deeplink loader the install referrer the app was installed with. The platform's
 * install-referrer client is an outside service that does not run here, so the referrer is a
 * setting: the one the app handed to the main reporter (ReporterImpl.setReferrer), kept by its core.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;

class IdentifierProvider {

    private final Context context;

    IdentifierProvider(Context context) {
        this.context = context;
    }

    /**
     * @return the install referrer, or null while none is known
     */
    String getReferrer() {
        return CoreFacade.getInstance(context).getCore().referrer;
    }
}
