/*
 * CellCollector for generic CellInfo objects whose identity, signal and extras hooks are all
 * empty, so nothing is ever reported to the callback.
 */
package com.yandex.metrica.impl.core;

import android.telephony.CellInfo;

class DefaultCellCollector extends CellCollector<CellInfo> {

    @Override
    public void fillIdentity(CellInfo cell, CellInfo2.Callback callback) {

    }

    @Override
    protected void fillSignal(CellInfo cell, CellInfo2.Callback callback) {

    }

    @Override
    protected void fillExtras(CellInfo cell, CellInfo2.Callback callback) {

    }
}
