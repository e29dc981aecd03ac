/*
 * Chooses which social-registration screen comes next and posts its ScreenEntry to
 * commonViewModel.screen for the UI to observe. The public post* methods look at the
 * SocialRegComponent (account state, names, password, account flags) and one experiment flag. They
 * then call one of the private create*Info builders, each of which pairs a fragment factory with
 * that fragment's tag. A finished DomikResult is not handled here but passed on to domikRouter.
 */
package com.yandex.passport.internal.ui.social

import android.text.TextUtils
import com.yandex.passport.experiments.ExperimentsSchema
import com.yandex.passport.internal.model.CodeRequest
import com.yandex.passport.domik.result.CommonViewModel
import com.yandex.passport.domik.result.DomikResult
import com.yandex.passport.domik.result.DomikRouter
import com.yandex.passport.a.t.i.x.chooselogin.SocialRegChooseLoginFragment
import com.yandex.passport.a.t.i.x.choosepassword.SocialRegChoosePasswordFragment
import com.yandex.passport.internal.ui.social.credentials.SocialRegCredentialsFragment
import com.yandex.passport.a.t.i.x.handlers.SocialRegNameFragment
import com.yandex.passport.a.t.i.x.phoneconfirm.SocialRegPhoneFragment
import com.yandex.passport.a.t.i.x.phoneconfirmprocess.SocialRegSmsCodeFragment
import com.yandex.passport.autologin.ui.ScreenEntry
import com.yandex.passport.internal.ui.domik.social.ChooseLoginFragmentCallable
import com.yandex.passport.internal.ui.domik.social.ChoosePasswordFragmentCallable
import com.yandex.passport.internal.ui.domik.social.CredentialsFragmentCallable
import com.yandex.passport.internal.ui.domik.social.NameFragmentCallable
import com.yandex.passport.internal.ui.domik.social.PhoneFragmentCallable
import com.yandex.passport.internal.ui.domik.social.SmsCodeFragmentCallable

class SocialRegRouter(
    val commonViewModel: CommonViewModel,
    val experimentsSchema: ExperimentsSchema,
    val domikRouter: DomikRouter,
) {

    /**
     * The SMS code screen gets both the track and the code request result, and it opens with the
     * DIALOG animation type.
     */
    fun postResultDialog(regTrack: SocialRegComponent, result: CodeRequest) {
        commonViewModel.screen.postValue(createDialogInfo(regTrack, result))
    }

    fun postComplete(track: SocialRegComponent) {
        // requireAccountState throws if the state was never set, so this must run after
        // withAccountState. complete_neophonish goes through postTrackInfo with phoneRequired
        // true, and every other state goes to the phone screen with a pop-back parent.
        if (track.requireAccountState() == "complete_neophonish") {
            postTrackInfo(track, phoneRequired = true)
        } else {
            commonViewModel.screen.postValue(
                createCompleteInfo(track).withParent(ScreenEntry.createPopBack())
            )
        }
    }

    fun postTrack(track: SocialRegComponent) {
        commonViewModel.screen.postValue(createInfoForTrack(track))
    }

    fun handleDomikResult(track: SocialRegComponent, domikResult: DomikResult) {
        domikRouter.finishWithResult(domikResult)
    }

    /** The screens' skip: the flow ends with the social account as it is. */
    fun skipRegistration(track: SocialRegComponent) {
        domikRouter.finishWithResult(track.toDomikInfo())
    }

    fun postTrackInfo(regTrack: SocialRegComponent, phoneRequired: Boolean) {
        // TextUtils.isEmpty treats null and an empty string the same way, so a missing first or
        // last name sends the user to the name screen first.
        var info = if (TextUtils.isEmpty(regTrack.firstName) || TextUtils.isEmpty(regTrack.lastName)) {
            createNameInfo(regTrack)
        } else {
            createInfoForTrack(regTrack)
        }
        // When phoneRequired is true, the chosen screen gets a pop-back parent, the same wrapping
        // postComplete gives the phone screen.
        if (phoneRequired) {
            info = info.withParent(ScreenEntry.createPopBack())
        }
        commonViewModel.screen.postValue(info)
    }

    private fun createNameInfo(track: SocialRegComponent) = ScreenEntry(
        NameFragmentCallable<Any>(track),
        SocialRegNameFragment.TAG,
        true
    )

    private fun createCompleteInfo(track: SocialRegComponent) = ScreenEntry(
        PhoneFragmentCallable<Any>(track),
        SocialRegPhoneFragment.TAG,
        true
    )

    private fun createInfoForTrack(track: SocialRegComponent): ScreenEntry {
        // Any one of three conditions selects the login branch: the experiment flag, a mailish
        // account, or a password that is already set. With the flag off, a non-mailish account and
        // a null password, the credentials screen is shown. With a password set and accountState
        // complete_social, the choose-password screen is shown.
        if (experimentsSchema.isRegistrationLoginCreation() || track.masterAccount.isMailish || track.password != null) {
            if (track.isSocialComplete()) {
                return createSocialInfo(track)
            }
            return createLoginInfo(track)
        } else {
            return createDefaultInfo(track)
        }
    }

    private fun createDialogInfo(track: SocialRegComponent, result: CodeRequest) = ScreenEntry(
        SmsCodeFragmentCallable<Any>(track, result),
        SocialRegSmsCodeFragment.TAG,
        true,
        ScreenEntry.AnimationType.DIALOG
    )

    private fun createDefaultInfo(track: SocialRegComponent) = ScreenEntry(
        CredentialsFragmentCallable<Any>(track),
        SocialRegCredentialsFragment.TAG2,
        true
    )

    private fun createLoginInfo(track: SocialRegComponent) = ScreenEntry(
        ChooseLoginFragmentCallable<Any>(track),
        SocialRegChooseLoginFragment.TAG,
        true
    )

    fun postSocial(track: SocialRegComponent) {
        commonViewModel.screen.postValue(createSocialInfo(track))
    }

    private fun createSocialInfo(track: SocialRegComponent) = ScreenEntry(
        ChoosePasswordFragmentCallable<Any>(track),
        SocialRegChoosePasswordFragment.TAG,
        true
    )
}
