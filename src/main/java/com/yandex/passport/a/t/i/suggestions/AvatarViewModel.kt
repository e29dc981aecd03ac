/*
 * Connects three interactions to the base view model and hands a chosen account suggestion on to
 * the router. Each interaction is registered through addInteraction, shares the base class's
 * errors, and gets handlers built around this view model, so their results come back here.
 * selectSuggestedAccount reports the selection first. It then passes the track and suggestion to
 * domikRouter, along with one handler for success and one for failure.
 */
package com.yandex.passport.a.t.i.suggestions

import com.yandex.passport.internal.ApiConfig2
import com.yandex.passport.analytics.PassportEvents
import com.yandex.passport.analytics.StatefulReporter
import com.yandex.passport.authflow.AuthViewModel
import com.yandex.passport.authflow.PhoneConfirmViewModel
import com.yandex.passport.authflow.RegisterNeoPhonishInteraction
import com.yandex.passport.internal.network.backend.EnvironmentUrls
import com.yandex.passport.internal.model.AccountSuggestions
import com.yandex.passport.domik.result.DomikRouter
import com.yandex.passport.domik.result.RegTrack
import com.yandex.passport.internal.ui.base2.BaseViewModel
import com.yandex.passport.internal.ui.domik.RegRouter
import javax.inject.Inject

class AvatarViewModel @Inject constructor(
    val domikRouter: DomikRouter,
    val statefulReporter: StatefulReporter,
    loginHelper: com.yandex.passport.internal.di.LoginController,
    val regRouter: RegRouter,
    clientChooser: EnvironmentUrls,
    contextUtils: ApiConfig2
) : BaseViewModel() {
    /**
     * Registered at construction, like the two interactions below, so the base view model tracks
     * it from the start. Its two handler callbacks both take this instance.
     */
    val suggestedAccountsFetcher = addInteraction(
        PhoneConfirmViewModel(clientChooser, contextUtils, errors,
            SmsSentHandler(this),
            AuthenticateHandler(this))
    )
    /**
     * Shares the same errors and loginHelper as phoneBindController, so failures from both
     * interactions reach the same place.
     */
    val loginCheckController = addInteraction(
        AuthViewModel(loginHelper, errors,
            NeoPhonishAuthHandler(this),
            AuthStartHandler(this))
    )
    /**
     * Public, like the other two (their handlers reach them), so code outside this class can
     * start the registration interaction directly.
     */
    val phoneBindController = addInteraction(
        RegisterNeoPhonishInteraction(loginHelper, errors, NeoPhonishRegHandler(this))
    )

    fun selectSuggestedAccount(regTrack: RegTrack, selectedSuggestedAccount: AccountSuggestions.Suggestion) {
        // The report runs before routing, so a selection is recorded even if routing later fails.
        statefulReporter.reportEvent(
            PassportEvents.SuggestionEvent.suggestionSelected)
        // The success handler captures both regTrack and the chosen suggestion, so routing results
        // come back with the context that started them.
        domikRouter.proceedWithSuggestedAccount(regTrack, selectedSuggestedAccount,
            AuthorizeAccountHandler(this, regTrack, selectedSuggestedAccount),
            NoAuthMethodsHandler(this))
    }
}
