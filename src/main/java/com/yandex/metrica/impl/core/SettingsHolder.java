/*
 * Keeps the process's one ServiceSettings, made on first use over the library's default executor.
 */
package com.yandex.metrica.impl.core;

public class SettingsHolder {

    private final ExecutorRunner executorRunner;
    private ServiceSettings settings;

    SettingsHolder(ExecutorRunner executorRunner) {
        this.executorRunner = executorRunner;
    }

    public synchronized ServiceSettings getSettings() {
        if (settings == null) {
            settings = new ServiceSettings(executorRunner.getDefaultExecutor());
        }
        return settings;
    }
}
