/*
 * MutableLiveData whose observers get only non-null values.
 */
package com.yandex.passport.internal.ui.theme

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

open class MutableLiveData2<T> : MutableLiveData<T>() {

    fun observeNonNull(owner: LifecycleOwner, observer: ValueObserver<T>) {
        observe(owner, Observer { value -> if (value != null) observer.onChanged(value) })
    }

    fun observeValue(owner: LifecycleOwner, observer: ValueObserver<T>) = observeNonNull(owner, observer)

    /** The name the sign-in screens use for observeNonNull; removeObservers(owner) undoes it. */
    fun subscribe(owner: LifecycleOwner, observer: ValueObserver<T>) = observeNonNull(owner, observer)
}
