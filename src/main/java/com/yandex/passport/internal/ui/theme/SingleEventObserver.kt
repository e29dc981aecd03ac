/*
 * Hands each posted event to a ValueObserver once: a null value is dropped, and the value last
 * handed on is not handed on again when LiveData delivers it a second time.
 */
package com.yandex.passport.internal.ui.theme

import androidx.lifecycle.Observer

class SingleEventObserver<T>(private val observer: ValueObserver<T>) : Observer<T> {

    private var lastValue: T? = null

    override fun onChanged(value: T?) {
        if (value == null || value === lastValue) return
        lastValue = value
        observer.onChanged(value)
    }
}
