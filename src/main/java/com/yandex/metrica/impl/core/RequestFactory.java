/*
 * Makes the upload request of a component's stored reports to the hosts its client gave.
 */
package com.yandex.metrica.impl.core;

import java.util.List;

public class RequestFactory {

    private final ReportDao dao;
    private final String apiKey;

    public RequestFactory(ReportDao dao, String apiKey) {
        this.dao = dao;
        this.apiKey = apiKey;
    }

    public NetworkTask createReportRequest(List<String> hosts) {
        return new ReportRequest(dao, apiKey, hosts);
    }
}
