/*
 * Runnable that resumes the session of the reporter behind the key, looked up when it runs.
 */
package com.yandex.metrica.impl.core;

class ResumeSessionRunnable implements Runnable {

    final ExecutingReporter reporter;

    ResumeSessionRunnable(ExecutingReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public void run() {
        reporter.getReporter().resumeSession();
    }
}
