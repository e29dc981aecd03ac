/*
 * Forwards pause and resume notifications to the session listener's activity state tracker,
 * stamping each with the reporter's current time in milliseconds. The session listener is used
 * through its AbstractReporter type to reach those fields.
 */
package com.yandex.metrica.impl.core;

class LifecycleListener implements com.yandex.metrica.ActivityLifecycleManager.Listener {
    final SessionListener sessionListener;

    LifecycleListener(SessionListener sessionListener) {
        this.sessionListener = sessionListener;
    }

    @Override
    public void onPause() {
        AbstractReporter reporter = sessionListener;
        reporter.activityStateTracker.onPaused(reporter.timeProvider.currentTimeMillis());
    }

    @Override
    public void onResume() {
        AbstractReporter reporter = sessionListener;
        reporter.activityStateTracker.onResumed(reporter.timeProvider.currentTimeMillis());
    }
}
