/*
 * Builds the shared parts of report processing once, from the config's settings and the given
 * store and source, then wraps them in a new ReportProcessor on each request. Session storage must
 * exist before the DAO that takes it, and config must be set before the time provider and request
 * factory read config.settings.
 */
package com.yandex.metrica.impl.core;

public class ReportComponentFactory { final ReportStore store;
    private final ReportComponentConfig config;
    private final ReportDao reportDao;
    private final SessionStorage sessionStorage;
    private final ReportTimeProvider timeProvider;
    private final RequestFactory requestFactory;

    public ReportComponentFactory(ReportComponentConfig config, ReportStore store, ReportSource source) {
        this.config = config;
        this.store = store;
        // The session storage receives this factory while reportDao, timeProvider and
        // requestFactory are still unset; only config and store have been assigned by then.
        sessionStorage = createSessionStorage();
        reportDao = createReportDao(sessionStorage);
        timeProvider = createTimeProvider();
        requestFactory = createRequestFactory(source);
    }

    private SessionStorage createSessionStorage() {
        return new DefaultSessionStorage(this);
    }

    private ReportTimeProvider createTimeProvider() {
        return new ReportTimeProvider(config.settings.timeSource);
    }

    private ReportStorage createReportStorage(SessionStorage sessionStorage) {
        return new ReportStorage(sessionStorage);
    }

    private ReportDao createReportDao(SessionStorage sessionStorage) {
        return new ReportDao(sessionStorage);
    }

    private RequestFactory createRequestFactory(ReportSource source) {
        ReportSettings settings = config.settings;
        return new RequestFactory(settings.storage, source, settings.timeSource, settings.executor);
    }

    public ReportProcessor<ReportCallback> createReportProcessor(ReportCallback callback) {
        // Every processor gets a fresh ReportStorage but shares this factory's request factory,
        // DAO, time provider and session storage.
        return new ReportProcessor<>(requestFactory, reportDao, createReportStorage(sessionStorage), timeProvider, callback);
    }
}
