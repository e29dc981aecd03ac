/*
 * Base of the providers that fill a list with what they take from a component (ReportContext).
 */
package com.yandex.metrica.impl.core;

import java.util.List;

public abstract class InfoListProvider<T> {

    private final ReportContext context;

    public InfoListProvider(ReportContext context) {
        this.context = context;
    }

    protected ReportContext getContext() {
        return context;
    }

    public abstract void fillList(List<T> infos);
}
