/*
 * Runnable that reports one named event with its value through the host's core on whichever thread
 * runs it.
 */
package com.yandex.metrica.impl.core;

class ReportEventTask implements Runnable {

    final ReporterImpl host;

    final String eventName;

    final String eventValue;
    @Override
    public void run() {
        host.getCore().reportEvent(eventName, eventValue);
    }

        ReportEventTask(ReporterImpl host, String s, String s2) {
            this.host = host;
            eventName = s;
            eventValue = s2;
        }
}
