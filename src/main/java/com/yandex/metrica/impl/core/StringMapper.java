package com.yandex.metrica.impl.core;

public interface StringMapper {
    String mapValue(String value);
}
