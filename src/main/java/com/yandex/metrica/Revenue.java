/*
 * A purchase to report. No caller reads its fields yet, so it carries none.
 */
package com.yandex.metrica;

public class Revenue {
}
