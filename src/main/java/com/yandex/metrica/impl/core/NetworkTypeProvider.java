/*
 * A single-method contract that maps a Context to a NetworkLocationInfo.NetworkType.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;

public interface NetworkTypeProvider {

    NetworkLocationInfo.NetworkType getNetworkType(Context context);
}
