/*
 * Lets Android rebuild LinkageEntry objects from a Parcel by delegating to its Parcel constructor,
 * and allocates typed arrays of the requested size.
 */
package com.yandex.passport.internal.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class LinkageEntryCreator implements Parcelable.Creator<LinkageEntry> {
    @Override
    public LinkageEntry createFromParcel(Parcel source) {
        return new LinkageEntry(source);
    }

    @Override
    public LinkageEntry[] newArray(int size) {
        return new LinkageEntry[size];
    }
}
