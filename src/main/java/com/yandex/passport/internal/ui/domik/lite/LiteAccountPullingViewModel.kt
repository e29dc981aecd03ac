package com.yandex.passport.internal.ui.domik.lite

import android.content.Context
import com.yandex.passport.internal.ApiConfig
import com.yandex.passport.internal.analytics.AnalyticsEvents.RegistrationRequiredEvent
import com.yandex.passport.analytics.StatefulReporter
import com.yandex.passport.internal.di.LoginController
import com.yandex.passport.authflow.MagicLinkViewModel
import com.yandex.passport.authflow.MailAppChooserViewModel
import com.yandex.passport.authflow.RegisterLiteViewModel
import com.yandex.passport.internal.network.backend.EnvironmentUrls
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.domik.result.DomikResult
import com.yandex.passport.domik.result.DomikRouter
import com.yandex.passport.domik.result.DomikStateHolder
import com.yandex.passport.internal.ui.domik.LiteTrack
import com.yandex.passport.internal.ui.domik.TrackStore
import com.yandex.passport.internal.ui.domik.base.BaseViewModel
import com.yandex.passport.a.t.i.password.click.OpenWithItem
import com.yandex.passport.a.t.i.fragments.RegistrationRequirementsChecker
import com.yandex.passport.internal.ui.theme.MainThreadLiveData
import javax.inject.Inject

class LiteAccountPullingViewModel @Inject internal constructor(
            loginHelper: LoginController,
            clientChooser: EnvironmentUrls,
            clock: ApiConfig,
    private val liteRegRouter: RegistrationRequirementsChecker,
    private val domikRouter: DomikRouter,
    applicationContext: Context,
    private val statefulReporter: StatefulReporter
) : BaseViewModel() {

    val trackStore = TrackStore()
    val loginController = addChild(
        MagicLinkViewModel(clientChooser, loginHelper, clock, trackStore,
                ::onSuccess,
                ::onError,
                ::onRegistration)
    )
    val registrationController = addChild(
            RegisterLiteViewModel(loginHelper,
                    onSuccess = { track: LiteTrack, domikResult: DomikResult ->
                        statefulReporter.report(RegistrationRequiredEvent.regSuccess)
                        liteRegRouter.proceedWithDomikResult(track, domikResult)
                    },
                    onError = { track: LiteTrack, e: Exception ->
                        errors.postValue(errorHandler.createError(e))
                    }
            ))

    val itemsLiveData = MainThreadLiveData.createWithValue(emptyList<OpenWithItem>())
    private val itemsLoader = addChild(MailAppChooserViewModel(applicationContext) { items -> itemsLiveData.postValue(items) })

    override fun createErrorHandler(): DomikStateHolder = trackStore

    fun loadItems() {
        itemsLoader.loadMailAppsInBackground()
    }

    private fun onSuccess(track: LiteTrack, domikResult: DomikResult) {
        statefulReporter.report(RegistrationRequiredEvent.authSuccess)
        domikRouter.finishWithResult(track, domikResult, false)
    }

    private fun onError(track: LiteTrack, eventError: EventError) {
        errors.postValue(eventError)
    }

    private fun onRegistration(track: LiteTrack) {
        statefulReporter.report(RegistrationRequiredEvent.regRequired)
        liteRegRouter.checkRequirementsAndRegister(track, registrationController)
    }
}
