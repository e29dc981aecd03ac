/*
 * Told the result of each report a processor has put in a session and sent on.
 */
package com.yandex.metrica.impl.core;

public interface ReportListener {

    void onReportResult(ReportResult result);
}
