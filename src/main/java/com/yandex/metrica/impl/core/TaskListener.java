/*
 * Told of the report tasks a ReportTaskScheduler takes and of how each one ended.
 */
package com.yandex.metrica.impl.core;

public interface TaskListener {

    void onTaskAdded(ReportTaskScheduler.TaskState.TaskItem task);

    void onTaskFinished(ReportTaskScheduler.TaskState.TaskResult result);
}
