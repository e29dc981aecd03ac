/*
 * Predicate deciding whether a ReportEvent matches a filter condition.
 */
package com.yandex.metrica.impl.core;

public interface EventFilter {

    boolean matches(ReportEvent event);

}
