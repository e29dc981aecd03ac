/*
 * The component that handles a reporter's events and the app's session commands.
 */
package com.yandex.metrica.impl.core;

public interface PrimaryComponent extends ConfigurableComponent {

    void handleReport(ReportEvent event, ClientRequestData requestData);

    void resumeSession();

    void pauseSession();
}
