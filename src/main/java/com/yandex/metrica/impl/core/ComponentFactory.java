/*
 * Makes the registry's component for an id, with the config of the request that first asks for it.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;

public interface ComponentFactory<T extends ConfigurableComponent> {

    T create(Context context, ComponentId id, ComponentConfig config);
}
