/*
 * The kind of device the library runs on, as reported in lower case.
 */
package com.yandex.metrica;

public enum DeviceType {
    PHONE,
    TABLET
}
