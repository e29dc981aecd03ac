/*
 * Routes the sign-in flow between its screens and out of it. Every screen change is posted to
 * CommonViewModel.screen and every result to CommonViewModel.result, which DomikActivity shows or
 * returns. The social sign-in screen (SocialFragment) hands its account back here (LoginCallback):
 * the flow ends with it, unless it is a social account the filter or the social_registration
 * experiment restricts (LoginFlowHelper), which completes its registration first.
 */
package com.yandex.passport.domik.result

import com.yandex.passport.a.t.oauth.BindPhoneSubmitParams
import com.yandex.passport.a.t.oauth.bindsms.BindPhoneSmsFragment
import com.yandex.passport.a.t.i.registration.RegistrationPhoneFragment
import com.yandex.passport.a.t.i.x.start.SocialRegStartFragment
import com.yandex.passport.analytics.EventReporter
import com.yandex.passport.api.PassportLoginAction
import com.yandex.passport.analytics.StatefulReporter
import com.yandex.passport.autologin.ui.ScreenEntry
import com.yandex.passport.experiments.ExperimentsSchema
import com.yandex.passport.internal.LoginProperties
import com.yandex.passport.internal.MasterAccount
import com.yandex.passport.internal.SocialConfiguration
import com.yandex.passport.internal.Uid
import com.yandex.passport.internal.model.AccountSuggestions
import com.yandex.passport.internal.model.CodeRequest
import com.yandex.passport.internal.ui.domik.AuthRouter
import com.yandex.passport.internal.ui.domik.callbacks.IdentifierFragment
import com.yandex.passport.internal.ui.domik.lite.LiteAccountAppLinkLandingFragment
import com.yandex.passport.internal.ui.domik.lite.LiteAccountIntroFragment
import com.yandex.passport.internal.ui.domik.observers.LoginCallback
import com.yandex.passport.internal.ui.domik.observers.SocialFragment
import com.yandex.passport.internal.ui.social.LoginFlowHelper
import com.yandex.passport.internal.ui.social.SocialRegComponent
import kotlin.jvm.internal.Ref

class DomikRouter(
    private val commonViewModel: CommonViewModel,
    private val experimentsSchema: ExperimentsSchema,
    val loginProperties: LoginProperties,
    private val statefulReporter: StatefulReporter,
    private val masterAccounts: List<MasterAccount>,
    private val eventReporter: EventReporter,
    private val authRouter: AuthRouter
) : LoginCallback {
    /** The flow ends with this result: DomikActivity returns it to its caller. */
    fun finishWithResult(domikResult: DomikResult) {
        commonViewModel.result.postValue(domikResult)
    }

    fun finishAuthTrack(authTrack: AuthTrack, domikResult: DomikResult) = finishWithResult(domikResult)

    /** A registration made the account (portal, neo-phonish or phonish): the flow ends with it. */
    @JvmOverloads
    fun finishRegistration(regTrack: RegTrack, domikResult: DomikResult, skipTransition: Boolean = false) =
        finishWithResult(domikResult)

    fun finishRegistrationTrack(regTrack: RegTrack, domikResult: DomikResult) = finishRegistration(regTrack, domikResult)

    fun finishPhonishAuth(regTrack: RegTrack, domikResult: DomikResult) = finishRegistration(regTrack, domikResult)

    fun completeRegistration(regTrack: RegTrack, domikResult: DomikResult) = finishRegistration(regTrack, domikResult)

    fun handleRegistrationSuccess(regTrack: RegTrack, domikResult: DomikResult) = finishRegistration(regTrack, domikResult)

    /**
     * A suggested account ("is this you?") that signs in at once by the track's confirmed phone
     * goes on through onInstantAuth; one that needs its password opens the password screen for its
     * login; one with neither way gets onNoAuthMethods.
     */
    fun proceedWithSuggestedAccount(
        regTrack: RegTrack,
        suggestion: AccountSuggestions.Suggestion,
        onInstantAuth: () -> Unit,
        onNoAuthMethods: () -> Unit
    ) = when {
        AccountSuggestions.AccountFlow.INSTANT in suggestion.allowedAccountFlows -> onInstantAuth()
        AccountSuggestions.AccountFlow.FULL in suggestion.allowedAccountFlows ->
            authRouter.routeAuthTrack(regTrack.withLogin(suggestion.login).toAuthTrack())
        else -> onNoAuthMethods()
    }

    /** Back to the identifier screen, keeping the properties but not the account. */
    fun chooseAnotherAccount(authTrack: AuthTrack, uid: Uid?) {
        val track = AuthTrack.create(loginProperties)
        commonViewModel.screen.postValue(
            ScreenEntry(SettingsFragmentCallable<Any>(track, null), IdentifierFragment.TAG, false)
        )
    }

    /** The code for binding the phone was sent: the screen where it is typed. */
    fun showBindPhoneResult(params: BindPhoneSubmitParams, codeRequest: CodeRequest) {
        commonViewModel.screen.postValue(
            ScreenEntry({ BindPhoneSmsFragment.newInstance(params, codeRequest) }, BindPhoneSmsFragment.TAG, true)
        )
    }

    /** The phone is bound: the flow ends with the account and the number (its params' trackId). */
    fun postBindPhoneResult(params: BindPhoneSubmitParams) {
        finishWithResult(PhoneNumberDomikResult(params.domikResult, params.trackId!!))
    }

    /** The account's token was refused: it signs in again from the identifier. */
    fun selectAccountForBindPhone(params: BindPhoneSubmitParams) {
        chooseAnotherAccount(params.toAuthTrack(), params.bindPhoneUid)
    }

    /** The identifier's registration and forgot-login: the number comes first. */
    fun startRegistrationForUid(regTrack: RegTrack) {
        commonViewModel.screen.postValue(
            ScreenEntry({ RegistrationPhoneFragment.newInstance(regTrack) }, RegistrationPhoneFragment.TAG, true)
        )
    }

    /** The social sign-in for the network; useNativeSocial lets the network's own app or SDK sign in. */
    fun startSocialAuthorization(
        useNativeSocial: Boolean,
        configuration: SocialConfiguration,
        addToBackStack: Boolean,
        masterAccount: MasterAccount?
    ) {
        commonViewModel.screen.postValue(
            ScreenEntry(
                MailingFragmentCallable<Any>(this, configuration, useNativeSocial, masterAccount),
                SocialFragment.TAG,
                addToBackStack
            )
        )
    }

    /** The social sign-in got the account: the flow ends with it, or the social registration starts for it. */
    override fun onSuccess(masterAccount: MasterAccount) {
        if (LoginFlowHelper.isSocialRestricted(loginProperties, experimentsSchema, masterAccount)) {
            val socialRegRef = Ref.ObjectRef<SocialRegComponent>()
            socialRegRef.element = SocialRegComponent.create(loginProperties, masterAccount, PassportLoginAction.EMPTY)
            commonViewModel.screen.postValue(
                ScreenEntry(FragmentRefCallable<Any>(socialRegRef), SocialRegStartFragment.TAG, false)
            )
            return
        }
        finishWithResult(DomikResult.DomikResultFactory.create(masterAccount, null, PassportLoginAction.EMPTY))
    }

    /** The social sign-in ended: with an account as onSuccess, else back to the screen before it. */
    override fun onFinished(
        fromLogin: Boolean,
        socialConfiguration: SocialConfiguration,
        success: Boolean,
        masterAccount: MasterAccount?
    ) {
        if (success && masterAccount != null) {
            onSuccess(masterAccount)
        } else {
            commonViewModel.screen.postValue(ScreenEntry.createPopBack())
        }
    }

    /** An e-mail the lookup does not know: the lite account's intro sends it a magic link to register by. */
    fun startLiteRegistration(authTrack: AuthTrack) {
        commonViewModel.screen.postValue(
            ScreenEntry(ConfirmPhoneFragmentCallable<Any>(authTrack), LiteAccountIntroFragment.TAG, true)
        )
    }

    /** The magic link came back to the app: its landing screen polls the track until the account comes back. */
    fun start(track: PhonishRegTrack) {
        commonViewModel.screen.postValue(
            ScreenEntry(AccountChooserFragmentCallable<Any>(track), LiteAccountAppLinkLandingFragment.TAG, true)
        )
    }
}
