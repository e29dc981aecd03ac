/*
 * The session the sender is told of; while it is not paused the service stays bound. It is a
 * reporter, whose activity pauses and resumes LifecycleListener stamps.
 */
package com.yandex.metrica.impl.core;

abstract class SessionListener extends AbstractReporter implements UserSession {

    SessionListener(ActivityStateTracker activityStateTracker, TimeProvider timeProvider) {
        super(activityStateTracker, timeProvider);
    }
}
