/*
 * Builds a forced report task from ReportData. The data is serialized, the component's API key is
 * normalized, and the report gets the settings' environment. Its event id is copied onto the task
 * so both carry the same id.
 */
package com.yandex.metrica.impl.core;

public class ReportRequestFactory {
    private final ReportDataSerializer serializer;

    public ReportRequestFactory() {
        this(new ReportDataSerializer());
    }

    public RequestQueue.ReportTask createReportRequest(EventBatch data, ReporterSettings settings) {
        ReportEvent report = EventFactory.createReport(data.payload, this.serializer.serialize(data), StringUtils.normalize(settings.getApiKey().getValue()));
        report.setEnvironment(settings.getEnvironment());
        return new RequestQueue.ReportTask(report, settings).setEventId(report.getEventId()).setForced(true);
    }

    ReportRequestFactory(ReportDataSerializer serializer) {
        this.serializer = serializer;
    }
}
