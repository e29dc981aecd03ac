/*
 * Controls the user session held with the library's service: it keeps the session parameters the
 * latest ServiceEvent gave (ServiceStateListener), and resume tells the bound service that the
 * session goes on with them (ResumeCallback). Nothing is told while no service is bound or no
 * parameters are known; a failing call is dropped.
 */
package com.yandex.metrica.impl.core;

import android.os.Bundle;

import com.yandex.metrica.IMetricaService;

class SessionController {

    private final MetricaServiceConnector connector;
    private volatile Bundle sessionParams;

    SessionController(MetricaServiceConnector connector) {
        this.connector = connector;
    }

    void setSessionParams(Bundle params) {
        this.sessionParams = params;
    }

    void resume() {
        IMetricaService service = connector.getService();
        Bundle params = sessionParams;
        if (service != null && params != null) {
            try {
                service.resumeUserSession(params);
            } catch (Throwable ignored) {
            }
        }
    }
}
