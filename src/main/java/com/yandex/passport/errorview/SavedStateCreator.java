/*
 * Parcelable creator that rebuilds a confirmation code input's saved state from a parcel and
 * allocates typed arrays of it, so the platform can restore that state.
 */
package com.yandex.passport.errorview;

import android.os.Parcel;
import android.os.Parcelable;

import com.yandex.passport.internal.widget.ConfirmationCodeInput;

public final class SavedStateCreator implements Parcelable.Creator<ConfirmationCodeInput.SavedState> {
    @Override
    public ConfirmationCodeInput.SavedState createFromParcel(Parcel in) {
        return new ConfirmationCodeInput.SavedState(in);
    }

    @Override
    public ConfirmationCodeInput.SavedState[] newArray(int size) {
        return new ConfirmationCodeInput.SavedState[size];
    }
}
