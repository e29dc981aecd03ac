/*
 * A part of reporting that runs when executed.
 */
package com.yandex.metrica.impl.core;

public interface ReportingModule {

    void execute();
}
