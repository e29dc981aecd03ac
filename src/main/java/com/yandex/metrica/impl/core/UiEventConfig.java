/*
 * Parcelable settings for one kind of UI event sending: whether views that are not reportable are
 * sent too, whether relevant views are left out, and the byte and count limits of one event.
 */
package com.yandex.metrica.impl.core;

import android.os.Parcel;
import android.os.Parcelable;

public class UiEventConfig implements Parcelable {

    public static final Creator<UiEventConfig> CREATOR = new Creator<UiEventConfig>() {
        @Override
        public UiEventConfig createFromParcel(Parcel in) {
            return new UiEventConfig(in);
        }

        @Override
        public UiEventConfig[] newArray(int size) {
            return new UiEventConfig[size];
        }
    };

    public final boolean reportAll;
    public final boolean ignoreRelevant;
    public final int maxTotalSize;
    public final int maxCount;

    public UiEventConfig(boolean reportAll, boolean ignoreRelevant, int maxTotalSize, int maxCount) {
        this.reportAll = reportAll;
        this.ignoreRelevant = ignoreRelevant;
        this.maxTotalSize = maxTotalSize;
        this.maxCount = maxCount;
    }

    protected UiEventConfig(Parcel in) {
        this(in.readByte() != 0, in.readByte() != 0, in.readInt(), in.readInt());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (reportAll ? 1 : 0));
        dest.writeByte((byte) (ignoreRelevant ? 1 : 0));
        dest.writeInt(maxTotalSize);
        dest.writeInt(maxCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || UiEventConfig.class != o.getClass()) return false;
        UiEventConfig that = (UiEventConfig) o;
        return reportAll == that.reportAll && ignoreRelevant == that.ignoreRelevant
                && maxTotalSize == that.maxTotalSize && maxCount == that.maxCount;
    }

    @Override
    public int hashCode() {
        int result = reportAll ? 1 : 0;
        result = 31 * result + (ignoreRelevant ? 1 : 0);
        result = 31 * result + maxTotalSize;
        result = 31 * result + maxCount;
        return result;
    }
}
