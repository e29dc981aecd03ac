/*
 * Hands the report tasks of a startup state to a ReportTaskScheduler, on its executor; their
 * expiry counts from the startup's time (seconds).
 */
package com.yandex.metrica.impl.core;

import java.util.List;

class DispatchTask implements Runnable {

    private final ReportTaskScheduler scheduler;
    private final List<ReportTask> tasks;
    private final EventBatch batch;

    DispatchTask(ReportTaskScheduler scheduler, List<ReportTask> tasks, EventBatch batch) {
        this.scheduler = scheduler;
        this.tasks = tasks;
        this.batch = batch;
    }

    @Override
    public void run() {
        scheduler.ensureLoaded();
        scheduler.addTasks(tasks, batch.lastStartupTime);
    }
}
