/*
 * Fills a cell record from CDMA cell info with the signal strength in dBm and cell type 2. CDMA
 * adds no extras, so fillExtras is left empty.
 */
package com.yandex.metrica.impl.core;

import android.telephony.CellInfoCdma;
import android.telephony.CellSignalStrengthCdma;

public class CdmaCellInfoCollector extends CellCollector<CellInfoCdma> {
    @Override
    protected void fillSignal(CellInfoCdma cellInfo, CellInfo2.Callback cell) {
        CellSignalStrengthCdma cellSignalStrength = cellInfo.getCellSignalStrength();
        cell.setSignalStrength(cellSignalStrength.getDbm());
        cell.setCellType(2);
    }

    @Override
    protected void fillExtras(CellInfoCdma cellInfo, CellInfo2.Callback cell) {
    }
}
