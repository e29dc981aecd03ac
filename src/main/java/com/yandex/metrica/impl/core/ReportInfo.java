/*
 * One part of what a component tells about where its reports come from (the app, the device or
 * the app environment): its name and its values by key.
 */
package com.yandex.metrica.impl.core;

import java.util.Map;

public class ReportInfo {

    public final String name;
    public final Map<String, String> values;

    public ReportInfo(String name, Map<String, String> values) {
        this.name = name;
        this.values = values;
    }
}
