/*
 * Runnable that sets a session extra through the main reporter's core on whichever thread runs it.
 */
package com.yandex.metrica.impl.core;

class SetSessionExtraTask implements Runnable {

    final ReporterImpl reporter;
    final String key;
    final String value;

    SetSessionExtraTask(ReporterImpl reporter, String key, String value) {
        this.reporter = reporter;
        this.key = key;
        this.value = value;
    }

    @Override
    public void run() {
        reporter.getCore().setSessionExtra(key, value);
    }
}
