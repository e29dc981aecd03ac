/*
 * Keeps one ExecutingReporter per API key for the process; all of them queue their work on the
 * facade's executor.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;

import com.yandex.metrica.ReporterInternalConfig;

import java.util.HashMap;
import java.util.Map;

public class ExecutingReporterFactory implements ReporterFactory<ExecutingReporter, ReporterInternalConfig> {

    private static volatile ExecutingReporterFactory instance;

    private final Map<String, ExecutingReporter> reporters = new HashMap<>();
    private final TaskExecutor executor;

    ExecutingReporterFactory(TaskExecutor executor) {
        this.executor = executor;
    }

    public static ExecutingReporterFactory getInstance() {
        if (instance == null) {
            synchronized (ExecutingReporterFactory.class) {
                if (instance == null) {
                    instance = new ExecutingReporterFactory(ReporterExecutor.getInstance());
                }
            }
        }
        return instance;
    }

    @Override
    public synchronized ExecutingReporter getReporter(Context context, String apiKey) {
        ExecutingReporter reporter = reporters.get(apiKey);
        if (reporter == null) {
            reporter = new ExecutingReporter(executor, context.getApplicationContext(), apiKey);
            reporters.put(apiKey, reporter);
        }
        return reporter;
    }

    @Override
    public void activateReporter(Context context, ReporterInternalConfig config) {
        getReporter(context, config.apiKey).updateConfig(config);
    }
}
