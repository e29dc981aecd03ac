/*
 * Fills a cell-info callback from a WCDMA cell. The common step copies identity and signal data,
 * and the extra step adds the UARFCN only on Android N and above, where
 * CellIdentityWcdma.getUarfcn exists.
 */
package com.yandex.metrica.impl.core;

import android.os.Build;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoWcdma;
import android.telephony.CellSignalStrengthWcdma;

public class WcdmaCellInfoCollector extends CellCollector<CellInfo> {
    @Override
    protected void fillIdentity(CellInfo param, CellInfo2.Callback callback) {
        // The cast assumes the caller passes only WCDMA cells; any other CellInfo throws
        // ClassCastException.
        CellInfoWcdma cellInfo = (CellInfoWcdma) param;
        CellIdentityWcdma cellIdentity = cellInfo.getCellIdentity();
        CellSignalStrengthWcdma signalStrength = cellInfo.getCellSignalStrength();

        // The signal strength is taken in dBm from the cell's signal-strength object.
        callback.
                setCellType(3).
                setCellId(cellIdentity.getCid()).
                setLac(cellIdentity.getLac()).
                setMcc(cellIdentity.getMcc()).
                setMnc(cellIdentity.getMnc()).
                setPsc(cellIdentity.getPsc()).
                setSignalStrength(signalStrength.getDbm());
    }

    @Override
    protected void fillExtras(CellInfo param, CellInfo2.Callback callback) {
        // getUarfcn was added in API level 24, so on older devices the ARFCN is never set here.
        if (BuildChecks.isApiAtLeast(Build.VERSION_CODES.N)) {
            CellInfoWcdma cellInfo = (CellInfoWcdma) param;
            CellIdentityWcdma cellIdentity = cellInfo.getCellIdentity();
            callback.setArfcn(cellIdentity.getUarfcn());
        }
    }
}
