/*
 * Fills a CellInfo2 callback from a GSM CellInfo: cell type 1, cell id, LAC, signal dBm, MNC and
 * MCC, plus ARFCN where the platform provides it.
 */
package com.yandex.metrica.impl.core;

import android.telephony.CellIdentityGsm;
import android.telephony.CellInfoGsm;
import android.telephony.CellSignalStrengthGsm;

public class GsmCellInfoConverter
        extends CellCollector<CellInfoGsm> {
    @Override
    protected void fillIdentity(CellInfoGsm cellInfo, CellInfo2.Callback callback) {
        CellIdentityGsm identity = cellInfo.getCellIdentity();
        CellSignalStrengthGsm signal = cellInfo.getCellSignalStrength();
        callback.setCellType(1).setCellId(Integer.valueOf(identity.getCid())).
                setLac(identity.getLac()).
                setSignalStrength(signal.getDbm()).
                setMnc(identity.getMnc()).setMcc(identity.getMcc());
    }

    @Override
    protected void fillExtras(CellInfoGsm cellInfo, CellInfo2.Callback callback) {
        // CellIdentityGsm.getArfcn exists only from API 24, so on older devices ARFCN is left
        // unset.
        if (BuildChecks.isApiAtLeast(24)) {
            callback.setArfcn(Integer.valueOf(cellInfo.getCellIdentity().getArfcn()));
        }
    }
}
