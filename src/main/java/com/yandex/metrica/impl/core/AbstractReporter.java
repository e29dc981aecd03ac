/*
 * A reporter with the clock it stamps the app's activity pauses and resumes by, and the tracker
 * that keeps those times.
 */
package com.yandex.metrica.impl.core;

abstract class AbstractReporter {
    final ActivityStateTracker activityStateTracker;
    final TimeProvider timeProvider;

    AbstractReporter(ActivityStateTracker activityStateTracker, TimeProvider timeProvider) {
        this.activityStateTracker = activityStateTracker;
        this.timeProvider = timeProvider;
    }
}
