/*
 * Decides whether two CellInfo2 snapshots describe the same cell. It compares, in order, the
 * connected flag, cell type, cell id, LAC, MCC, MNC, network type, operator name and PCI, and the
 * first mismatch ends the check. It never yields a negative value, so it answers equality only and
 * gives no ordering.
 */
package com.yandex.metrica.impl.core;

import java.util.Comparator;

// Returns 0 when both describe the same cell, 10 otherwise.
public class CellInfoComparator
        implements Comparator<CellInfo2> {
    @Override
    public int compare(CellInfo2 first, CellInfo2 second) {
        if (first == second) {
            return 0;
        }
        // Exactly one side null means different; both null already returned 0 above, so past this
        // line both are non-null.
        if ((first == null) ^ second == null) {
            return 10;
        }
        if (first.isConnected() != second.isConnected()) {
            return 10;
        }
        if (first.getCellType() != second.getCellType()) {
            return 10;
        }
        // Null-safe equality used for each boxed field: two nulls match, but null against a value
        // does not, e.g. cell id null vs 42 gives 10.
        if (first.getCellId() != null ? !first.getCellId().equals(second.getCellId()) : second.getCellId() != null) {
            return 10;
        }
        if (first.getLac() != null ? !first.getLac().equals(second.getLac()) : second.getLac() != null) {
            return 10;
        }
        if (first.getMcc() != null ? !first.getMcc().equals(second.getMcc()) : second.getMcc() != null) {
            return 10;
        }
        if (first.getMnc() != null ? !first.getMnc().equals(second.getMnc()) : second.getMnc() != null) {
            return 10;
        }
        if (first.getNetworkType() != null ? !first.getNetworkType().equals(second.getNetworkType()) : second.getNetworkType() != null) {
            return 10;
        }
        if (first.getOperatorName() != null ? !first.getOperatorName().equals(second.getOperatorName()) : second.getOperatorName() != null) {
            return 10;
        }
        if (first.getPci() != null ? !first.getPci().equals(second.getPci()) : second.getPci() != null) {
            return 10;
        }
        return 0;
    }
}
