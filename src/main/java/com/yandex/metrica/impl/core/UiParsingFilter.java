/*
 * One filter of a UiParsingConfig; the config carries them in a parcel.
 */
package com.yandex.metrica.impl.core;

import android.os.Parcelable;

public interface UiParsingFilter extends Parcelable {
}
