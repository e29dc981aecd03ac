/*
 * A part of the cell collection that takes the collecting settings before cells are given to it.
 */
package com.yandex.metrica.impl.core;

public interface Collector {

    void collect(ReportConfig config);
}
