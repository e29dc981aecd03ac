/*
 * The truncation info a ModelMapper reports with each value it maps.
 */
package com.yandex.metrica.impl.core;

public interface ConversionInfo extends TruncationInfo {
}
