/*
 * Fills a cell's builder from an LTE cell: cell type 4, cell id, TAC as the LAC, MCC, MNC and PCI;
 * the signal in dBm with its ASU level and timing advance, and from API 26 RSRQ, RSSNR and CQI;
 * from API 24 the EARFCN as the additional value.
 */
package com.yandex.metrica.impl.core;

import android.telephony.CellIdentityLte;
import android.telephony.CellInfoLte;
import android.telephony.CellSignalStrengthLte;

class LteCollector extends CellCollector<CellInfoLte> {

    @Override
    protected void fillIdentity(CellInfoLte cellInfo, CellInfo2.Callback callback) {
        CellIdentityLte identity = cellInfo.getCellIdentity();
        callback.setCellType(4).setCellId(identity.getCi()).setLac(identity.getTac())
                .setMcc(identity.getMcc()).setMnc(identity.getMnc()).setPci(identity.getPci());
    }

    @Override
    protected void fillSignal(CellInfoLte cellInfo, CellInfo2.Callback callback) {
        CellSignalStrengthLte signal = cellInfo.getCellSignalStrength();
        callback.setSignalStrength(signal.getDbm()).setDbm(signal.getDbm())
                .setAsuLevel(signal.getAsuLevel()).setTimingAdvance(signal.getTimingAdvance());
        if (BuildChecks.isApiAtLeast(26)) {
            callback.setRsrq(signal.getRsrq()).setRssnr(signal.getRssnr()).setCqi(signal.getCqi());
        }
    }

    @Override
    protected void fillExtras(CellInfoLte cellInfo, CellInfo2.Callback callback) {
        if (BuildChecks.isApiAtLeast(24)) {
            callback.setArfcn(cellInfo.getCellIdentity().getEarfcn());
        }
    }
}
