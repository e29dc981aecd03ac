/*
 * Formats a locale as the startup request names it: the language, then an underscore and the
 * country when there is one ("ru_RU", "en").
 */
package com.yandex.metrica.impl.core;

import java.util.Locale;

final class NetworkInfo2 {

    private NetworkInfo2() {
    }

    static String formatLocale(Locale locale) {
        String country = locale.getCountry();
        return country.isEmpty() ? locale.getLanguage() : locale.getLanguage() + "_" + country;
    }
}
