/*
 * Keeps a component's reports in its database and sends them. Each delivered event is stored and
 * the oldest are trimmed past the component's limit; a flush sends what is stored, on the
 * component's own thread, to the client's hosts, while the backoff (kept in the database, like
 * the reports) allows it under the retry policy of the service's startup state.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;

import java.util.List;

public class DeliveryManager implements RunningStateChecker {

    private final DatabaseOpenHelper helper;
    private final ReportDao dao;
    private final SizeLimitTrimmer trimmer;
    private final BackoffStorage backoffStorage;
    private final StartupController startup;
    private final ConnectivityChecker connectivity;
    private final RequestFactory requestFactory;
    private final HandlerExecutor executor;
    private final String id;
    private volatile List<String> hosts;
    private volatile boolean running = true;

    public DeliveryManager(Context context, ComponentId id, ComponentConfig config, StartupController startup) {
        this.id = id.toString();
        helper = new DatabaseOpenHelper(context, "metrica_" + id + ".db");
        dao = new ReportDao(new SimpleDatabaseProvider(helper));
        trimmer = new SizeLimitTrimmer(new RecordLimits(config.maxReportsInDatabaseCount), dao.sessions(), dao);
        backoffStorage = new BackoffStorage(new PreferencesImpl(helper, DbSchema.Tables.NewTable.TABLE_NAME));
        this.startup = startup;
        connectivity = new ConnectivityChecker(context);
        requestFactory = new RequestFactory(dao, config.apiKey);
        executor = new HandlerExecutor("YMM-report-" + ThreadUtils.nextThreadId());
        updateConfig(config);
    }

    /**
     * Hosts and a limit that a request does not carry stay as they were.
     */
    public void updateConfig(ComponentConfig config) {
        if (config.customHosts != null) {
            hosts = config.customHosts;
        }
        if (config.maxReportsInDatabaseCount != null) {
            trimmer.setLimits(new RecordLimits(config.maxReportsInDatabaseCount));
        }
    }

    public synchronized void deliver(ReportEvent event) {
        dao.insert(event);
        trimmer.trim();
    }

    public void flush() {
        final NetworkTask request = requestFactory.createReportRequest(hosts);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                SendBackoff backoff = new SendBackoff(backoffStorage, startup.getState().retryPolicy);
                new SessionDispatcher(connectivity, backoff, request, DeliveryManager.this, id).run();
            }
        });
    }

    ReportDao getDao() {
        return dao;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    public void destroy() {
        running = false;
        executor.getLooper().quitSafely();
    }
}
