/*
 * Base of the radio collectors: process fills a cell's builder from one platform cell in three
 * steps, identity, signal and the additional values. The additional step runs only when the last
 * collecting settings allow it (none given: it does not run); with "connected only" it runs just
 * for the registered cell, which the location collector has already marked on the builder.
 */
package com.yandex.metrica.impl.core;

public abstract class CellCollector<T> implements Collector {

    private volatile ReportConfig config;

    @Override
    public void collect(ReportConfig config) {
        this.config = config;
    }

    public void process(T cell, CellInfo2.Callback callback) {
        fillIdentity(cell, callback);
        fillSignal(cell, callback);
        ReportConfig current = config;
        if (current != null && current.cellAdditionalInfo
                && (!current.cellAdditionalInfoConnectedOnly || callback.isConnected())) {
            fillExtras(cell, callback);
        }
    }

    protected void fillIdentity(T cell, CellInfo2.Callback callback) {
    }

    protected void fillSignal(T cell, CellInfo2.Callback callback) {
    }

    protected void fillExtras(T cell, CellInfo2.Callback callback) {
    }
}
