/*
 * Live data for one-off events (start this activity, show this error): each value set is handed
 * to an observer once, so an observer added again later (a screen that stops and starts) does not
 * get it a second time.
 */
package com.yandex.passport.internal.ui.util

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.yandex.passport.internal.ui.theme.MutableLiveData2
import java.util.concurrent.atomic.AtomicBoolean

class SingleLiveEvent<T> : MutableLiveData2<T>() {
    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner, Observer { value ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(value)
            }
        })
    }

    override fun setValue(value: T?) {
        pending.set(true)
        super.setValue(value)
    }
}
