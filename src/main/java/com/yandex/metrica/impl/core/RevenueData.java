/*
 * Revenue data handed to a reporter. No caller reads a field yet, so it carries none.
 */
package com.yandex.metrica.impl.core;

public class RevenueData {
}
