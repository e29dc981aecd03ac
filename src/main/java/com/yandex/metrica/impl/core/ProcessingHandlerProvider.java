/*
 * Gives the handlers (as filters of type T) that an event processor runs for an event, in order.
 */
package com.yandex.metrica.impl.core;

import java.util.List;

public interface ProcessingHandlerProvider<T extends EventFilter> {

    List<T> getHandlers(ReportEvent event);
}
