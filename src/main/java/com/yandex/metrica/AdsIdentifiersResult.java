/*
 * The advertising identifiers handed to an IAdsIdentifiersCallback. No caller reads a field yet,
 * so it carries none.
 */
package com.yandex.metrica;

public class AdsIdentifiersResult {
}
