/*
 * Copies cellular state changes into the values map of the shared holder.
 */
package com.yandex.metrica.impl.core;

/**
 * The class is used as a listener of {@link CellularStateListener} events
 */
class CellularInfoListener implements CellularStateListener {

    final DeviceStateHolder holder;

    /**
     * Create new listener of {@link CellularStateListener} events
     *
     * @param holder is a data holder for filling
     */
    CellularInfoListener(final DeviceStateHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onStateChanged(final CellularState state) {
        final CellInfo2 mCurrentCell = state.getCurrentCell();
        // Without a current cell, the previous connection type stays in the map; the call state is
        // written on every change.
        if (mCurrentCell != null) {
            holder.values.put("cellular_connection_type", mCurrentCell.getCellularConnectionType());
        }
        holder.values.put("call_state", state.getCallState());
    }
}
