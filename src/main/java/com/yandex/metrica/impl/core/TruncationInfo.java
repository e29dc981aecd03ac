/*
 * What a conversion or trimming cut off: the number of bytes that did not make it into the result.
 */
package com.yandex.metrica.impl.core;

public interface TruncationInfo {

    int getTruncatedSize();
}
