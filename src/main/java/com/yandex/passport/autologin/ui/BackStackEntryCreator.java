/*
 * Parcel creator for FragmentBackStack.BackStackEntry. It rebuilds an entry with its Parcel
 * constructor, and newArray returns an array whose entries are all null.
 */
package com.yandex.passport.autologin.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.yandex.passport.internal.ui.base.FragmentBackStack;

public final class BackStackEntryCreator implements Parcelable.Creator<FragmentBackStack.BackStackEntry> {
    @Override
    public FragmentBackStack.BackStackEntry createFromParcel(Parcel $receiver) {
        return new FragmentBackStack.BackStackEntry($receiver);
    }

    @Override
    public FragmentBackStack.BackStackEntry[] newArray(int size) {
        return new FragmentBackStack.BackStackEntry[size];
    }
}
