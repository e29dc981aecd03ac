/*
 * Initialization listener that, once notified, reads the current client data from the session
 * listener's provider and queues a SendTaskAction on the executor. The action receives this task
 * and the client info. The client info is captured when the notification arrives, not when the
 * action runs. The processor and both suppliers are held in package-visible fields.
 */
package com.yandex.metrica.impl.core;

class SendTask implements InitializationNotifier.Listener {

    final ClientSessionListener sessionListener;

    final TaskExecutor executor;

    final ReportProcessor processor;

    final DataSupplier firstSupplier;
    final DataSupplier secondSupplier;
    @Override
    public void onInitialized() {
        ClientRequestData clientInfo = sessionListener.clientInfoProvider.get();
        executor.execute(new SendTaskAction(this, clientInfo));
    }

        SendTask(ClientSessionListener sessionListener, TaskExecutor taskExecutor, ReportProcessor processor, DataSupplier firstSupplier, DataSupplier secondSupplier) {
            this.sessionListener = sessionListener;
            this.executor = taskExecutor;
            this.processor = processor;
            this.firstSupplier = firstSupplier;
            this.secondSupplier = secondSupplier;
        }
}
