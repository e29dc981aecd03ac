/*
 * The cellular state at one moment: the cell the device is on (null when none is known) and the
 * TelephonyManager's call state.
 */
package com.yandex.metrica.impl.core;

class CellularState {

    private final CellInfo2 currentCell;
    private final Integer callState;

    CellularState(CellInfo2 currentCell, Integer callState) {
        this.currentCell = currentCell;
        this.callState = callState;
    }

    CellInfo2 getCurrentCell() {
        return currentCell;
    }

    Integer getCallState() {
        return callState;
    }
}
