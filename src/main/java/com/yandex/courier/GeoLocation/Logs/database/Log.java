/*
 * Plain holder for one log row: its time, severity level and message text.
 */
package com.yandex.courier.GeoLocation.Logs.database;

public class Log {
    public long timestamp;
    public String level;
    public String message;
}
