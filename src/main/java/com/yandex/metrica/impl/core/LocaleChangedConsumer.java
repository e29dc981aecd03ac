/*
 * Re-reads the client locale of its ClientLocaleHolder from each LocaleChangedEvent.
 */
package com.yandex.metrica.impl.core;

final class LocaleChangedConsumer implements Consumer<LocaleChangedEvent> {

    private final ClientLocaleHolder holder;

    LocaleChangedConsumer(ClientLocaleHolder holder) {
        this.holder = holder;
    }

    @Override
    public void accept(LocaleChangedEvent event) {
        holder.locale = NetworkInfo2.formatLocale(event.locale);
    }
}
