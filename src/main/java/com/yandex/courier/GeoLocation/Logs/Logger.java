/*
 * Logger contract shared by the database and no-op loggers: a level-tagged message plus an
 * exception report.
 */
package com.yandex.courier.GeoLocation.Logs;

public interface Logger {
    void log(String level, String message);
    void logErrorStacktrace(Throwable exception);
}
