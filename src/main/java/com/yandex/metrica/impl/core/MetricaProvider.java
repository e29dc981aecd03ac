/*
 * Gives the main facade the library's components in this process and records its activation.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;

public class MetricaProvider {

    public CoreFacade getComponents() {
        return CoreFacade.peekInstance();
    }

    CoreFacade initialize(Context context) {
        return CoreFacade.getInstance(context);
    }

    public void onActivated() {
        CoreFacade.setActive(true);
    }
}
