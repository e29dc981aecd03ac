/*
 * Measures elapsed wall-clock time between start and stop and reports it as a
 * "ui_parsing_bridge_time" event through the environment. start records the clock reading. stop
 * subtracts that reading from the current time and passes the duration, the enabled flag and the
 * debug flag to the formatter, whose string becomes the event value. start must run before stop,
 * or startTime is still 0 and the duration equals the raw current time.
 */
package com.yandex.metrica.impl.core;

public class UiParsingTimer {

    private final boolean enabled;
    private final AppEnvironment environment;
    private final TimeProvider clock;
    private final UiParsingTimeFormatter timeFormatter;

    private long startTime;
    private boolean debugMode = false;

    public UiParsingTimer(boolean enabled) {
        this(enabled, new SystemTimeProvider(), AppMetricaReporter.getReporter(), new UiParsingTimeFormatter());
    }

    public void stop() {
        long endTime = clock.currentTimeMillis();
        environment.reportEvent("ui_parsing_bridge_time", timeFormatter.format(endTime - startTime, enabled, debugMode).toString());
    }

    public void start() {
        startTime = clock.currentTimeMillis();
    }

    UiParsingTimer(boolean enabled,
                   TimeProvider clock,
                   AppEnvironment environment,
                   UiParsingTimeFormatter timeFormatter) {
        this.enabled = enabled;
        this.clock = clock;
        this.environment = environment;
        this.timeFormatter = timeFormatter;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }
}
