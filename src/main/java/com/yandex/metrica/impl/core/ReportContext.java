/*
 * One component of the service: the reports of one client package and API key. It keeps its
 * sessions in its own preferences and puts each report through its processor, with a consumer
 * that sends the result back to the request's receiver.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;
import android.content.SharedPreferences;

public class ReportContext implements PrimaryComponent {

    private final Context context;
    private final SharedPreferences storage;
    private final ReportProcessor processor;

    public ReportContext(Context context, ComponentId id, ComponentConfig config) {
        this.context = context;
        this.storage = context.getSharedPreferences("com.yandex.metrica.component." + id, Context.MODE_PRIVATE);
        this.processor = new ReportProcessor(this);
        processor.updateConfig(config);
    }

    public SharedPreferences getStorage() {
        return storage;
    }

    public ReportProcessor getProcessor() {
        return processor;
    }

    @Override
    public void handleReport(ReportEvent event, ClientRequestData requestData) {
        ReportConsumer consumer = new ReportConsumer(context, processor, requestData);
        try {
            consumer.handleReport(event, requestData);
        } finally {
            consumer.release();
        }
    }

    @Override
    public void resumeSession() {
        processor.resumeSession();
    }

    @Override
    public void pauseSession() {
        processor.pauseSession();
    }

    @Override
    public void updateConfig(ComponentConfig config) {
        processor.updateConfig(config);
    }

    /**
     * The sessions stay in the preferences for the next start; nothing else is held.
     */
    @Override
    public void destroy() {
    }
}
