/*
 * Makes the Storage of one state type over the primary or the secondary key-value source.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;

public interface StorageProviderFactory<T> {

    Storage<T> loadPrimary(Context context);

    Storage<T> loadSecondary(Context context);
}
