/*
 * A processed report: the event in its session, the bytes sent for it, its payload and the app
 * environment it was reported in.
 */
package com.yandex.metrica.impl.core;

public class ReportResult {

    public final ReportEvent event;
    public final byte[] data;
    public final EventPayload payload;
    public final EnvironmentProvider.Snapshot environment;

    public ReportResult(ReportEvent event, byte[] data, EventPayload payload, EnvironmentProvider.Snapshot environment) {
        this.event = event;
        this.data = data;
        this.payload = payload;
        this.environment = environment;
    }
}
