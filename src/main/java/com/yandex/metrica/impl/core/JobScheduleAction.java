/*
 * Wraps one JobScheduler.schedule call as a ThrowingConsumer so it can be run later. The JobInfo
 * is built from the stored builder only when accept runs, so builder changes made before then are
 * included. The class is marked for API 21, the level that introduced JobScheduler.
 */
package com.yandex.metrica.impl.core;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;

@TargetApi(21)
class JobScheduleAction implements ThrowingConsumer<JobScheduler> {

    final JobInfo.Builder jobInfoBuilder;
    final JobSchedulerHelper owner;

    JobScheduleAction(final JobSchedulerHelper owner, final JobInfo.Builder jobInfoBuilder) {
        this.owner = owner;
        this.jobInfoBuilder = jobInfoBuilder;
    }

    @Override
    public void accept(JobScheduler jobScheduler) throws Throwable {
        jobScheduler.schedule(jobInfoBuilder.build());
    }
}
