/*
 * Parcel creator for SdkResult. createFromParcel delegates to the SdkResult(Parcel) constructor,
 * and newArray returns an array of the requested size whose entries are all null.
 */
package com.yandex.passport.auth.result;

import android.os.Parcel;
import android.os.Parcelable;

public final class SdkResultCreator implements Parcelable.Creator<SdkResult> {
    @Override
    public SdkResult createFromParcel(Parcel $receiver) {
        return new SdkResult($receiver);
    }

    @Override
    public SdkResult[] newArray(int size) {
        return new SdkResult[size];
    }
}
