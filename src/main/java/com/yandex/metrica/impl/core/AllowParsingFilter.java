/*
 * When filtering is enabled in the UiParsingConfig, decides through a DoNotParseFilter whether a
 * name is filtered. When it is disabled, every name is filtered except exactly "allow-parsing".
 */
package com.yandex.metrica.impl.core;

class AllowParsingFilter implements ValueFilter {

    private final DoNotParseFilter filter;

    AllowParsingFilter() {
        this(new DoNotParseFilter());
    }

    AllowParsingFilter(DoNotParseFilter filter) {
        this.filter = filter;
    }

    @Override
    public boolean isFiltered(String name, UiParsingConfig config) {
        // For example, with filtering disabled, "allow-parsing" is not filtered and any other name
        // is.
        return config.filteringEnabled ? filter.matches(name, config) : !BuildChecks.areEqual("allow-parsing", name);
    }
}
