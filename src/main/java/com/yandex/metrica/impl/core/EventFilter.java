package com.yandex.metrica.impl.core;

public interface EventFilter {

    boolean matches(Report event);

}
