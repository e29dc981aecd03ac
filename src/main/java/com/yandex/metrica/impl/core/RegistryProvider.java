/*
 * Single-method interface that supplies a ReportTypesRegistry on request.
 */
package com.yandex.metrica.impl.core;

public interface RegistryProvider {

    ReportTypesRegistry getRegistry();

}
