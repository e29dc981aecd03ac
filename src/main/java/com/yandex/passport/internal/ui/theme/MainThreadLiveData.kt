/*
 * Live data whose observeSingle wraps the observer in a SingleEventObserver before registering it
 * with the owner, and whose postValue picks its path by the calling thread.
 */
package com.yandex.passport.internal.ui.theme

import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

/**
 * [MutableLiveData] that sets the value right away when it is posted from the main thread.
 */
class MainThreadLiveData<T> : MutableLiveData2<T>() {

    fun observeSingle(owner: LifecycleOwner, observer: ValueObserver<T>) {
        super.observe(owner, SingleEventObserver(observer))
    }

    override fun postValue(value: T) {
        // Comparing loopers tells whether the caller is on the main thread; on other threads the
        // base postValue queues the delivery.
        if (Looper.myLooper() == Looper.getMainLooper())
            setValue(value)
        else
            super.postValue(value)
    }

    companion object {

        @JvmStatic
        fun <T> create(): MainThreadLiveData<T> = MainThreadLiveData()

        /**
         * The initial value is set synchronously while the object is built, not posted.
         */
        @JvmStatic
        fun <T> createWithValue(value: T): MainThreadLiveData<T> = MainThreadLiveData<T>().apply {
            setValue(value)
        }

    }

}
