/*
 * A module of a component that handles a client's reports until it is released.
 */
package com.yandex.metrica.impl.core;

public interface ServiceModule {

    void handleReport(ReportEvent report, ClientRequestData requestData);

    void release();
}
