/*
 * Where the main facade finds the reporters for other API keys.
 */
package com.yandex.metrica.impl.core;

public class ReporterEnvironment {

    public ExecutingReporterFactory getReporterFactory() {
        return ExecutingReporterFactory.getInstance();
    }
}
