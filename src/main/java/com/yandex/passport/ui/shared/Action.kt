/*
 * Parcelable error event pairing an error code with a throwable; by default the throwable is a new
 * one whose message is the code. The throwable crosses the parcel by Java serialization, and
 * CREATOR reads the fields back in the same order they were written.
 */
package com.yandex.passport.ui.shared

import android.os.Parcel
import android.os.Parcelable

data class Action @JvmOverloads constructor(
  val code: String,
  val exception: Throwable = Throwable(code)
) : Parcelable {

  override fun describeContents(): Int = 0

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(code)
    out.writeSerializable(exception)
  }

  companion object {

    @JvmField
    val CREATOR: Parcelable.Creator<Action> = object : Parcelable.Creator<Action> {
      override fun createFromParcel(parcel: Parcel) =
        Action(
          parcel.readString()!!,
          parcel.readSerializable() as Throwable
        )

      override fun newArray(size: Int) =
        arrayOfNulls<Action>(size)
    }
  }
}
