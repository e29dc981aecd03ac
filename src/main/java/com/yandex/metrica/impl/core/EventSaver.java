/*
 * Stores an event a component makes itself, for sending with the reported ones.
 */
package com.yandex.metrica.impl.core;

public interface EventSaver {

    void save(ReportEvent event);
}
