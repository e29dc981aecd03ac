/*
 * Lookup table indexed by RequestSource.Type ordinal, with API mapped to 1 and every other type
 * left at 0. A missing API constant is tolerated by catching NoSuchFieldError.
 */
package com.yandex.metrica.impl.core;

// Switch lookup table for RequestSource.Type constants
class SwitchMapHolder {
    static final int[] $SwitchMap$com$yandex$metrica$impl$core$RequestSource$Type = new int[RequestSource.Type.values().length];

    static {
        try {
            $SwitchMap$com$yandex$metrica$impl$core$RequestSource$Type[RequestSource.Type.API.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
    }
}
