package com.yandex.courier.GeoLocation;

public class GeoLocationOptions {
    // Location updates: the least time (ms) and distance (m) between two fixes.
    public long minTime = 10000;
    public float minDistance = 0;

    // Sending: at most maxBatchSize fixes once every sendInterval (ms); a fix is dropped after maxAttemptSendCount failed sends.
    public int maxBatchSize = 100;
    public long sendInterval = 30000;
    public int maxAttemptSendCount = 10;

    // Logs: kept for logsExpireDuration (ms); at most logsTraceLengthLimit trace lines are flushed with a warning or an error.
    public long logsExpireDuration = 3 * 24 * 60 * 60 * 1000L;
    public int logsTraceLengthLimit = 100;

    // Repeater: every maxTime (ms) the last fix is sent again when no new fix came for maxTime - deltaTime.
    public long maxTime = 60000;
    public long deltaTime = 5000;
}
