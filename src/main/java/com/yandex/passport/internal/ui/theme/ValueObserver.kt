/*
 * Observer of a LiveData that only ever gets a value, never null: the LiveData helpers here
 * (MutableLiveData2.observeNonNull, MainThreadLiveData.observeSingle) drop nulls before it.
 */
package com.yandex.passport.internal.ui.theme

import androidx.lifecycle.Observer

fun interface ValueObserver<T> : Observer<T> {

    override fun onChanged(value: T)
}
