/*
 * What the request queue delivers through: the calls that hand an event or a session command to
 * a bound metrics service, and the context and reporter service the queue binds with.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;
import android.os.RemoteException;

import com.yandex.metrica.IMetricaService;

interface ServiceCommandTarget {
    void reportEvent(IMetricaService service, ReportEvent event, RequestConfig requestConfig) throws RemoteException;

    void sendPauseCommand(IMetricaService service, ServiceParams params) throws RemoteException;

    void sendResumeCommand(IMetricaService service, ServiceParams params) throws RemoteException;

    Context getContext();

    ReporterService getReporterService();
}
