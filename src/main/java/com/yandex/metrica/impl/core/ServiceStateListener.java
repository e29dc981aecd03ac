/*
 * Passes the data of every ServiceEvent to the session controller as its session parameters, with
 * no filtering of its own.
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
        controller.setSessionParams(serviceevent.data);
    }
}
