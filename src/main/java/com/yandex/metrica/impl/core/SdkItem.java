/*
 * One SDK that fingerprinting looks for: its name and the classes that show it is in the app.
 */
package com.yandex.metrica.impl.core;

import java.util.List;

public class SdkItem {

    public final String name;
    public final List<String> classes;

    public SdkItem(String name, List<String> classes) {
        this.name = name;
        this.classes = classes;
    }

    @Override
    public String toString() {
        return "SdkItem{name='" + name + "', classes=" + classes + '}';
    }
}
