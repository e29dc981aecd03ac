/*
 * Text filter that matches any text containing the stored value as a case-sensitive substring, and
 * reports the CONTAINS relevance.
 */
package com.yandex.metrica.impl.core;

class ContainsFilter
    implements TextFilter
{

    private final String value;

    ContainsFilter(String value)
    {
        this.value = value;
    }

    @Override
    public boolean matches(String text)
    {
        return text.contains(value);
    }

    @Override
    public ViewInfo.Relevance getFilterType()
    {
        return ViewInfo.Relevance.CONTAINS;
    }
}
