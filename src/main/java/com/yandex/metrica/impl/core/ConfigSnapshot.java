/*
 * A config as its source had it when asked (see PrefsFlushCallback).
 */
package com.yandex.metrica.impl.core;

public class ConfigSnapshot {
}
