/*
 * Callback interface that receives a collection of CellInfo2 items once they are ready.
 */
package com.yandex.metrica.impl.core;

import java.util.Collection;

public interface ItemsListener {

    void onItemsReady(Collection<CellInfo2> items);

}
