/*
 * Posted on the LocalEventBus when the configuration changes, with its locale.
 */
package com.yandex.metrica.impl.core;

import java.util.Locale;

final class LocaleChangedEvent {

    final Locale locale;

    LocaleChangedEvent(Locale locale) {
        this.locale = locale;
    }
}
