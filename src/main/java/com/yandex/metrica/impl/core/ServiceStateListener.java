/*
 * Passes the data of every ServiceEvent to the session controller through access$4000, with no
 * filtering of its own.
 */
package com.yandex.metrica.impl.core;

class ServiceStateListener
    implements EventListener<ServiceEvent>
{

    final SessionController controller;

    ServiceStateListener(SessionController sessioncontroller)
    {
        controller = sessioncontroller;
    }

    @Override
    public void onEvent(ServiceEvent serviceevent)
    {
        SessionController.access$4000(controller, serviceevent.data);
    }
}
