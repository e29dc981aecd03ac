/*
 * Sends what a SendTask's two suppliers give for the client request data it was queued with,
 * first supplier first, through the task's report processor; a supplier that gives nothing is
 * passed over.
 */
package com.yandex.metrica.impl.core;

class SendTaskAction implements Runnable {

    private final SendTask task;
    private final ClientRequestData clientInfo;

    SendTaskAction(SendTask task, ClientRequestData clientInfo) {
        this.task = task;
        this.clientInfo = clientInfo;
    }

    @Override
    public void run() {
        for (DataSupplier supplier : new DataSupplier[]{task.firstSupplier, task.secondSupplier}) {
            ReportEvent event = supplier.get(clientInfo);
            if (event != null) {
                task.processor.report(event, null);
            }
        }
    }
}
