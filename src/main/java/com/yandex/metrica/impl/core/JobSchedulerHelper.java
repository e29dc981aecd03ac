/*
 * The owner of JobScheduleAction, the JobScheduler.schedule call kept for later. The sources show
 * none of its members.
 */
package com.yandex.metrica.impl.core;

class JobSchedulerHelper {
}
