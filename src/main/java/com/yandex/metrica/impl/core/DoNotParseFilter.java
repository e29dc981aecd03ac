/*
 * Treats a value as filtered exactly when it equals "do-not-parse"; the UiParsingConfig argument
 * plays no part.
 */
package com.yandex.metrica.impl.core;

class DoNotParseFilter implements ValueFilter {
    DoNotParseFilter() {
    }

    public boolean isFiltered(String value, UiParsingConfig uiParsingConfig) {
        return BuildChecks.areEqual("do-not-parse", value);
    }
}
