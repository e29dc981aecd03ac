/*
 * Parcelable creator for UiParsingConfig: reading delegates to the parcel constructor, and
 * newArray returns an all-null array of the requested size.
 */
package com.yandex.metrica.impl.core;

import android.os.Parcel;
import android.os.Parcelable;

final class ParcelStateCreator implements Parcelable.Creator<UiParsingConfig> {

    @Override
    public UiParsingConfig createFromParcel(Parcel param) {
        return new UiParsingConfig(param);
    }

    @Override
    public UiParsingConfig[] newArray(int size) {
        return new UiParsingConfig[size];
    }

}
