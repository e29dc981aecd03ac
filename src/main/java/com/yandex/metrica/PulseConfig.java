/*
 * The settings the metrics library is started with. No caller reads a field yet, so it carries
 * none.
 */
package com.yandex.metrica;

public class PulseConfig {
}
