/*
 * Immutable Parcelable settings for UI parsing: text length bounds, a per-level child visit limit,
 * a timeout, three feature flags and a list of filters. Equality covers every field. writeToParcel
 * and the parcel constructor must use the same field order, because Parcel data carries no field
 * names.
 */
package com.yandex.metrica.impl.core;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class UiParsingConfig implements Parcelable {
    /**
     * Parcelable needs this static CREATOR for unparcelling; ParcelStateCreator supplies it.
     */
    public static final Creator<UiParsingConfig> CREATOR = new ParcelStateCreator();
    public final int tooLongTextBound;
    public final int truncatedTextBound;
    public final int maxVisitedChildrenInLevel;
    public final long afterCreateTimeout;
    public final boolean relativeTextSizeCalculation;
    public final boolean errorReporting;
    public final boolean parsingAllowedByDefault;
    public final List<UiParsingFilter> filters;

    public UiParsingConfig(int tooLongTextBound, int truncatedTextBound, int maxVisitedChildrenInLevel, long afterCreateTimeout, boolean relativeTextSizeCalculation, boolean errorReporting, boolean parsingAllowedByDefault, List<UiParsingFilter> filters) {
        this.tooLongTextBound = tooLongTextBound;
        this.truncatedTextBound = truncatedTextBound;
        this.maxVisitedChildrenInLevel = maxVisitedChildrenInLevel;
        this.afterCreateTimeout = afterCreateTimeout;
        this.relativeTextSizeCalculation = relativeTextSizeCalculation;
        this.errorReporting = errorReporting;
        this.parsingAllowedByDefault = parsingAllowedByDefault;
        // The list is stored as given, not copied, so later changes by the caller show up here.
        this.filters = filters;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || UiParsingConfig.class != o.getClass()) return false;

        UiParsingConfig that = (UiParsingConfig) o;

        if (tooLongTextBound != that.tooLongTextBound) return false;
        if (truncatedTextBound != that.truncatedTextBound) return false;
        if (maxVisitedChildrenInLevel != that.maxVisitedChildrenInLevel) return false;
        if (afterCreateTimeout != that.afterCreateTimeout) return false;
        if (relativeTextSizeCalculation != that.relativeTextSizeCalculation) return false;
        if (errorReporting != that.errorReporting) return false;
        if (parsingAllowedByDefault != that.parsingAllowedByDefault) return false;
        // Filters are compared last with List.equals, so both element order and element equality
        // matter.
        return filters.equals(that.filters);
    }

    @Override
    public int hashCode() {
        int result = tooLongTextBound;
        result = 31 * result + truncatedTextBound;
        result = 31 * result + maxVisitedChildrenInLevel;
        // Folds the long into an int by xoring its high and low halves. For 5000 the high half is
        // zero, so the term stays 5000.
        result = 31 * result + (int) (afterCreateTimeout ^ (afterCreateTimeout >>> 32));
        result = 31 * result + (relativeTextSizeCalculation ? 1 : 0);
        result = 31 * result + (errorReporting ? 1 : 0);
        result = 31 * result + (parsingAllowedByDefault ? 1 : 0);
        result = 31 * result + filters.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "UiParsingConfig{" +
                "tooLongTextBound=" + tooLongTextBound +
                ", truncatedTextBound=" + truncatedTextBound +
                ", maxVisitedChildrenInLevel=" + maxVisitedChildrenInLevel +
                ", afterCreateTimeout=" + afterCreateTimeout +
                ", relativeTextSizeCalculation=" + relativeTextSizeCalculation +
                ", errorReporting=" + errorReporting +
                ", parsingAllowedByDefault=" + parsingAllowedByDefault +
                ", filters=" + filters +
                '}';
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(tooLongTextBound);
        dest.writeInt(truncatedTextBound);
        dest.writeInt(maxVisitedChildrenInLevel);
        dest.writeLong(afterCreateTimeout);
        // Booleans travel as single bytes, 1 or 0; the constructor treats any non-zero byte as
        // true.
        dest.writeByte(relativeTextSizeCalculation ? (byte) 1 : (byte) 0);
        dest.writeByte(errorReporting ? (byte) 1 : (byte) 0);
        dest.writeByte(parsingAllowedByDefault ? (byte) 1 : (byte) 0);
        // writeList stores each element with a type marker; it stays last to match the read order.
        dest.writeList(filters);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; changing one side without the
     * other shifts every later value.
     */
    protected UiParsingConfig(Parcel in) {
        tooLongTextBound = in.readInt();
        truncatedTextBound = in.readInt();
        maxVisitedChildrenInLevel = in.readInt();
        afterCreateTimeout = in.readLong();
        relativeTextSizeCalculation = in.readByte() != 0;
        errorReporting = in.readByte() != 0;
        parsingAllowedByDefault = in.readByte() != 0;

        final List<UiParsingFilter> parsedFilters = new ArrayList<>();
        // Reads filters into a fresh ArrayList, using UiParsingFilter's class loader to resolve
        // the parcelled elements.
        in.readList(parsedFilters, UiParsingFilter.class.getClassLoader());
        filters = parsedFilters;
    }
}
