package com.yandex.metrica.impl.core;

interface ValueResolver {

    ValueTable.Item resolve(String value);

}
