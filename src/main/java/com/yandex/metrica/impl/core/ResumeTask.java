/*
 * Loads a ReportTaskScheduler's stored tasks and schedules them, on the scheduler's executor.
 */
package com.yandex.metrica.impl.core;

class ResumeTask implements Runnable {

    private final ReportTaskScheduler scheduler;

    ResumeTask(ReportTaskScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void run() {
        scheduler.ensureLoaded();
    }
}
