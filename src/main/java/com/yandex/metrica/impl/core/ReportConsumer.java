/*
 * Feeds client reports into a ReportProcessor and sends each report result back through the
 * ResultReceiver taken from the request data it was created with. It registers itself as a
 * listener in the constructor, so release is what unregisters it.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;
import android.os.ResultReceiver;

public class ReportConsumer
    implements ServiceModule, ReportListener
{

    private final Context context;
    private ReportProcessor reporter;
    private final ResultReceiver resultReceiver;

    public ReportConsumer(Context context1, ReportProcessor processor, ClientRequestData requestData)
    {
        context = context1;
        reporter = processor;
        resultReceiver = requestData.resultReceiver;
        reporter.addListener(this);
    }

    @Override
    public void release()
    {
        reporter.removeListener(this);
    }

    @Override
    public void handleReport(ReportEvent report, ClientRequestData requestData)
    {
        // The request's config is applied to the processor before the report is passed on, with
        // this object as the result listener.
        reporter.updateConfig(requestData.config);
        reporter.report(report, this);
    }

    @Override
    public void onReportResult(ReportResult result)
    {
        ResultSender.send(resultReceiver, result);
    }

    public ReportProcessor getReporter()
    {
        return reporter;
    }
}
