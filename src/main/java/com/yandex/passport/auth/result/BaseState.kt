/*
 * Base for parcelable flow states, where each process call acts through the view model and returns
 * the next state; masterAccount is null unless a subclass overrides it.
 */
package com.yandex.passport.auth.result

import android.os.Parcel
import android.os.Parcelable
import com.yandex.passport.internal.MasterAccount

abstract class BaseState : Parcelable {

    constructor()

    constructor(unused: Parcel)

    open val masterAccount: MasterAccount?
        get() = null

    abstract fun process(presenter: PaymentAuthViewModel): BaseState?

    override fun describeContents() = 0
}
