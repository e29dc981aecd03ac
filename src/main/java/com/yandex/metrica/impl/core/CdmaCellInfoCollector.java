package com.yandex.metrica.impl.core;

import android.telephony.CellInfoCdma;
import android.telephony.CellSignalStrengthCdma;

public class CdmaCellInfoCollector extends CellInfoCollector<CellInfoCdma> {
    @Override
    protected void fillSignal(CellInfoCdma cellInfo, ReportItem.Builder cell) {
        CellSignalStrengthCdma cellSignalStrength = cellInfo.getCellSignalStrength();
        cell.setSignalStrength(cellSignalStrength.getDbm());
        cell.setCellType(2);
    }

    @Override
    protected void fillDetails(CellInfoCdma cellInfo, ReportItem.Builder cell) {
    }
}
