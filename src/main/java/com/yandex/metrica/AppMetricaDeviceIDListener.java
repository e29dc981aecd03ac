/*
 * Listens for the device id; the main facade takes it and keeps it for the identifiers part.
 */
package com.yandex.metrica;

public interface AppMetricaDeviceIDListener {
}
