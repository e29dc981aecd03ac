/*
 * When the UiParsingConfig allows parsing by default, decides through a DoNotParseFilter whether a
 * name is filtered. When it does not, every name is filtered except exactly "allow-parsing".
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
        // For example, with parsing not allowed by default, "allow-parsing" is not filtered and any
        // other name is.
        return config.parsingAllowedByDefault ? filter.isFiltered(name, config) : !BuildChecks.areEqual("allow-parsing", name);
    }
}
