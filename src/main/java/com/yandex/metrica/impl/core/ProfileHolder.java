/*
 * Wraps a cell record so that two records compare and hash by content: cell type, cell id, LAC,
 * MCC, MNC, operator name and ARFCN. valuesEqual and hashCode read the same seven values, so equal
 * records get equal hashes. A field added to one of them must be added to the other. The nested
 * factory lets code that turns cell records into holders produce this kind.
 */
package com.yandex.metrica.impl.core;

public class ProfileHolder extends ValueHolder2<CellInfo2> {

    /**
     * Transformer that wraps each cell record it is given in a new ProfileHolder, one holder per
     * call.
     */
    public static class ProfileHolderFactory implements Transformer<CellInfo2, ValueHolder2<CellInfo2>> {
        @Override
        public ValueHolder2<CellInfo2> apply(CellInfo2 item) {
            return new ProfileHolder(item);
        }
    }

    public ProfileHolder(CellInfo2 reportItem) {
        super(reportItem);
    }

    /**
     * Compares field by field and returns false at the first mismatch. Object fields are compared
     * null-safely: two nulls count as equal, and a null never equals a non-null.
     */
    @Override
    protected boolean valuesEqual(ValueHolder2<CellInfo2> holder) {
        boolean equals;
        boolean result = true;
        CellInfo2 reportItem = holder.value;
        // Same record object: equal without reading any field.
        if (this.value == reportItem) {
            return true;
        }
        // Cell type is a primitive int, so it is compared with != rather than equals.
        if (this.value.getCellType() != reportItem.getCellType()) {
            return false;
        }
        if (this.value.getCellId() != null) {
            equals = this.value.getCellId().equals(reportItem.getCellId());
        } else {
            equals = reportItem.getCellId() == null;
        }
        if (!equals) {
            return false;
        }
        if (this.value.getLac() != null) {
            equals = this.value.getLac().equals(reportItem.getLac());
        } else {
            equals = reportItem.getLac() == null;
        }
        if (!equals) {
            return false;
        }
        if (this.value.getMcc() != null) {
            equals = this.value.getMcc().equals(reportItem.getMcc());
        } else {
            equals = reportItem.getMcc() == null;
        }
        if (!equals) {
            return false;
        }
        if (this.value.getMnc() != null) {
            equals = this.value.getMnc().equals(reportItem.getMnc());
        } else {
            equals = reportItem.getMnc() == null;
        }
        if (!equals) {
            return false;
        }
        if (this.value.getOperatorName() != null) {
            equals = this.value.getOperatorName().equals(reportItem.getOperatorName());
        } else {
            equals = reportItem.getOperatorName() == null;
        }
        if (!equals) {
            return false;
        }
        if (this.value.getArfcn() != null) {
            equals = this.value.getArfcn().equals(reportItem.getArfcn());
        } else {
            equals = reportItem.getArfcn() == null;
        }
        // ARFCN is the last field, so its result becomes the return value instead of causing an
        // early return.
        if (!equals) {
            result = false;
        }
        return result;
    }

    /**
     * Multiplier-31 hash over cell id, LAC, MCC, MNC, operator name, cell type and ARFCN, in that
     * order. Null fields count as 0, and int overflow simply wraps. Example: all object fields
     * null and cell type 1 stay at 0 through operator name, then (0 + 1) * 31 = 31, plus 0 for
     * ARFCN, giving 31.
     */
    @Override
    public int hashCode() {
        int i;
        int i2;
        int hashCode;
        int i3 = 0;
        if (this.value.getCellId() != null) {
            i = this.value.getCellId().hashCode();
        } else {
            i = 0;
        }
        int i4 = i * 31;
        if (this.value.getLac() != null) {
            i2 = this.value.getLac().hashCode();
        } else {
            i2 = 0;
        }
        i2 += i4;
        i4 = i2 * 31;
        if (this.value.getMcc() != null) {
            hashCode = this.value.getMcc().hashCode();
        } else {
            hashCode = 0;
        }
        hashCode += i4;
        i4 = hashCode * 31;
        if (this.value.getMnc() != null) {
            hashCode = this.value.getMnc().hashCode();
        } else {
            hashCode = 0;
        }
        hashCode += i4;
        i4 = hashCode * 31;
        if (this.value.getOperatorName() != null) {
            hashCode = this.value.getOperatorName().hashCode();
        } else {
            hashCode = 0;
        }
        // Operator name is folded in and multiplied here, so the cell type added next gets its own
        // factor of 31.
        hashCode = (hashCode + i4) * 31;
        i4 = this.value.getCellType();
        hashCode = (hashCode + i4) * 31;
        if (this.value.getArfcn() != null) {
            i3 = this.value.getArfcn().hashCode();
        }
        return hashCode + i3;
    }
}
