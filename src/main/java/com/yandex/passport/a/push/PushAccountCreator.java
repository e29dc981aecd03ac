/*
 * Rebuilds a PushAccount from a Parcel through its Parcel constructor, and creates typed arrays as
 * Parcelable.Creator requires.
 */
package com.yandex.passport.a.push;

import android.os.Parcel;
import android.os.Parcelable;

public final class PushAccountCreator implements Parcelable.Creator<PushAccount> {
    @Override
    public PushAccount createFromParcel(Parcel source) {
        return new PushAccount(source);
    }

    @Override
    public PushAccount[] newArray(int size) {
        return new PushAccount[size];
    }
}
