/*
 * Builds a new SendAuthToTrackViewModel on each call(), pulling its two dependencies from the
 * process-wide Dagger component every time it runs.
 */
package com.yandex.passport.authwithtrack.ui

import com.yandex.passport.internal.di.DaggerWrapper
import java.util.concurrent.Callable

internal object DeviceAuthLoader : Callable<SendAuthToTrackViewModel> {

    override fun call(): SendAuthToTrackViewModel {
        val passportProcessGlobalComponent = DaggerWrapper.getPassportProcessGlobalComponent()
        val deviceAuthorizationHelper = passportProcessGlobalComponent.deviceAuthorizationHelper
        val accountsRetriever = passportProcessGlobalComponent.accountsRetriever
        return SendAuthToTrackViewModel(deviceAuthorizationHelper, accountsRetriever)
    }
}
