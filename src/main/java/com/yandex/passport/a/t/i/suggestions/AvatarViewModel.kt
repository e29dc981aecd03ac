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
import com.yandex.passport.internal.authflow.AuthInteraction
import com.yandex.passport.authflow.PhoneConfirmViewModel
import com.yandex.passport.authflow.RegisterNeoPhonishInteraction
import com.yandex.passport.internal.network.backend.EnvironmentUrls
import com.yandex.passport.internal.model.AccountSuggestions
import com.yandex.passport.domik.result.DomikRouter
import com.yandex.passport.domik.result.DomikRouter2
import com.yandex.passport.domik.result.RegTrack
import com.yandex.passport.internal.ui.login.base.BaseViewModel
import javax.inject.Inject

internal class AvatarViewModel @Inject constructor(
    private val domikRouter: DomikRouter,
    private val statefulReporter: StatefulReporter,
    loginHelper: com.yandex.passport.internal.di.LoginController,
    val regRouter: DomikRouter2,
    clientChooser: EnvironmentUrls,
    contextUtils: ApiConfig2
) : BaseViewModel() {
    /**
     * Registered at construction, like the two interactions below, so the base view model tracks
     * it from the start. Its two handler callbacks both take this instance.
     */
    private val suggestedAccountsFetcher = addInteraction(
        PhoneConfirmViewModel(clientChooser, contextUtils, errors,
            SmsRequestedHandler(this),
            PhoneConfirmedHandler(this))
    )
    /**
     * Shares the same errors and loginHelper as phoneBindController, so failures from both
     * interactions reach the same place.
     */
    private val loginCheckController = addInteraction(
        AuthInteraction(loginHelper, errors,
            AuthSuccessHandler(this),
            PhoneConfirmationRequiredHandler(this))
    )
    /**
     * Public, unlike the other two, so code outside this class can start the registration
     * interaction directly.
     */
    val phoneBindController = addInteraction(
        RegisterNeoPhonishInteraction(loginHelper, errors, RegSuccessHandler(this))
    )

    fun selectSuggestedAccount(regTrack: RegTrack, selectedSuggestedAccount: AccountSuggestions.Suggestion) {
        // The report runs before routing, so a selection is recorded even if routing later fails.
        statefulReporter.reportSuggestionEvent(
            PassportEvents.SuggestionEvent.suggestionSelected)
        // The success handler captures both regTrack and the chosen suggestion, so routing results
        // come back with the context that started them.
        domikRouter.proceedWithSuggestedAccount(regTrack, selectedSuggestedAccount,
            SuggestedAccountHandler(this, regTrack, selectedSuggestedAccount),
            SuggestionsFailureHandler(this))
    }
}
