/*
 * A single-method contract that maps a Context to a NetworkState.NetworkType.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;

public interface NetworkTypeProvider {

    NetworkState.NetworkType getNetworkType(Context context);
}
