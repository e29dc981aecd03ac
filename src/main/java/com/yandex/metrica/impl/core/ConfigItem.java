/*
 * One key-value item of a config.
 */
package com.yandex.metrica.impl.core;

public class ConfigItem {
    public final String key;
    public final String value;

    public ConfigItem(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
