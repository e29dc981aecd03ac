/*
 * Level names compared with equals by the loggers. DatabaseLogger buffers TRACE and saves the
 * other three directly.
 */
package com.yandex.courier.GeoLocation.Logs;

public class LogLevels {
    public final static String TRACE = "TRACE";
    public final static String INFO = "INFO";
    public final static String WARNING = "WARNING";
    public final static String ERROR = "ERROR";
}
