/*
 * The registry of report types a RegistryProvider gives.
 */
package com.yandex.metrica.impl.core;

public class ReportTypesRegistry {
}
