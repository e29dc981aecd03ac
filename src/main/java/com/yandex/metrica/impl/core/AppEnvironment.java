/*
 * What a reporter behind a key does once the library runs: the internal reporter's calls plus its
 * activation, the session settings and the revenue data it is sent.
 */
package com.yandex.metrica.impl.core;

import com.yandex.metrica.IReporterInternal;

public interface AppEnvironment extends IReporterInternal {
    void activate();

    void applySessionConfig(SessionConfig sessionConfig);

    void reportRevenueData(RevenueData revenue);
}
