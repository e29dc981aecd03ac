/*
 * Parcel creator for UidResult: createFromParcel delegates to the UidResult(Parcel) constructor.
 */
package com.yandex.passport.auth.result;

import android.os.Parcel;
import android.os.Parcelable;

public final class ResultCreator implements Parcelable.Creator<UidResult> {
    @Override
    public UidResult createFromParcel(Parcel source) {
        return new UidResult(source);
    }

    @Override
    public UidResult[] newArray(int size) {
        return new UidResult[size];
    }
}
