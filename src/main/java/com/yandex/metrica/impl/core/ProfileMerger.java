/*
 * Copies a CellInfo2 into a new one built through its builder, keeping only meaningful values.
 * Integer fields are copied only when non-null and not Integer.MAX_VALUE, and operator names only
 * when non-empty. Type, connected flag and timestamp are always copied. Skipped fields keep
 * whatever the builder starts with.
 */
package com.yandex.metrica.impl.core;

import android.text.TextUtils;

public class ProfileMerger {

    public CellInfo2 merge(CellInfo2 info) {
        CellInfo2.Callback B = CellInfo2.newBuilder();
        B.setCellType(info.getCellType());
        if (isValid(info.getCellId())) {
            B.setCellId(info.getCellId());
        }
        if (isValid(info.getLac())) {
            B.setLac(info.getLac());
        }
        if (isValid(info.getMcc())) {
            B.setMcc(info.getMcc());
        }
        if (isValid(info.getMnc())) {
            B.setMnc(info.getMnc());
        }
        if (isValid(info.getSignalStrength())) {
            B.setSignalStrength(info.getSignalStrength());
        }
        if (!TextUtils.isEmpty(info.getOperatorName())) {
            B.setOperatorName(info.getOperatorName());
        }
        if (!TextUtils.isEmpty(info.getNetworkOperatorName())) {
            B.setNetworkOperatorName(info.getNetworkOperatorName());
        }
        B.setConnected(info.isConnected());
        if (isValid(info.getPci())) {
            B.setPci(info.getPci());
        }
        B.setTimestamp(info.getTimestamp());
        if (isValid(info.getDbm())) {
            B.setDbm(info.getDbm());
        }
        if (isValid(info.getAsuLevel())) {
            B.setAsuLevel(info.getAsuLevel());
        }
        if (isValid(info.getTimingAdvance())) {
            B.setTimingAdvance(info.getTimingAdvance());
        }
        if (isValid(info.getRsrq())) {
            B.setRsrq(info.getRsrq());
        }
        if (isValid(info.getRssnr())) {
            B.setRssnr(info.getRssnr());
        }
        if (isValid(info.getCqi())) {
            B.setCqi(info.getCqi());
        }
        return B.build();
    }

    /**
     * Example: a null cell id or one of Integer.MAX_VALUE fails, so setCellId is never called.
     * Zero and negative values pass.
     */
    private boolean isValid(Integer num) {
        return num != null && num.intValue() != Integer.MAX_VALUE;
    }
}
