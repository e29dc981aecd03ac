/*
 * Describes one app entry by its package name, label and icon bitmap. It is Parcelable so that a
 * list of entries can travel inside a Bundle.
 */
package com.yandex.passport.a.t.i.password.click

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable

data class OpenWithItem(
    val packageName: String,
    val name: String,
    val icon: Bitmap
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OpenWithItem> = OpenWithItemCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match createFromParcel: two strings, then the bitmap. Changing only one
     * side misreads every field after the change.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(packageName)
        dest.writeString(name)
        icon.writeToParcel(dest, 0)
    }

    class OpenWithItemCreator : Parcelable.Creator<OpenWithItem> {
        override fun createFromParcel(source: Parcel): OpenWithItem {
            return OpenWithItem(source.readString(), source.readString(), Bitmap.CREATOR.createFromParcel(source))
        }

        override fun newArray(size: Int): Array<OpenWithItem?> {
            return arrayOfNulls(size)
        }
    }
}
