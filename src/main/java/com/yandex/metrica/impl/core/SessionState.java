/*
 * A session's report state: when its last report went (in seconds) and the raw values waiting to
 * be reported.
 */
package com.yandex.metrica.impl.core;

import java.util.List;

public class SessionState {

    public final long lastReportTime;
    public final List<String> values;

    public SessionState(long lastReportTime, List<String> values) {
        this.lastReportTime = lastReportTime;
        this.values = values;
    }
}
