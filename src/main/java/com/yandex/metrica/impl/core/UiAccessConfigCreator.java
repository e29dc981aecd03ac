/*
 * Parcelable creator for UiAccessConfig: reading delegates to the parcel constructor.
 */
package com.yandex.metrica.impl.core;

import android.os.Parcel;
import android.os.Parcelable;

final class UiAccessConfigCreator implements Parcelable.Creator<UiAccessConfig> {

    @Override
    public UiAccessConfig createFromParcel(Parcel in) {
        return new UiAccessConfig(in);
    }

    @Override
    public UiAccessConfig[] newArray(int size) {
        return new UiAccessConfig[size];
    }
}
