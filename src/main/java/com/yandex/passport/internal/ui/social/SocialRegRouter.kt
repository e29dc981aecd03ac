/*
 * Chooses which social-registration screen comes next and posts its ShowFragmentInfo to
 * commonViewModel.showFragmentEvent for the UI to observe. The public post* methods look at the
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
import com.yandex.passport.internal.ui.navigation.ShowFragmentInfo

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
        commonViewModel.showFragmentEvent.postValue(createDialogInfo(regTrack, result))
    }

    fun postComplete(track: SocialRegComponent) {
        // requireAccountState throws if the state was never set, so this must run after
        // withAccountState. complete_neophonish goes through postTrackInfo with phoneRequired
        // true, and every other state goes to the phone screen with a pop-back parent.
        if (track.requireAccountState() == "complete_neophonish") {
            postTrackInfo(track, phoneRequired = true)
        } else {
            commonViewModel.showFragmentEvent.postValue(
                createCompleteInfo(track).setParent(ShowFragmentInfo.newPopBack())
            )
        }
    }

    fun postTrack(track: SocialRegComponent) {
        commonViewModel.showFragmentEvent.postValue(createInfoForTrack(track))
    }

    fun handleDomikResult(track: SocialRegComponent, domikResult: DomikResult) {
        domikRouter.handleTrackResult(track, domikResult)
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
            info = info.setParent(ShowFragmentInfo.newPopBack())
        }
        commonViewModel.showFragmentEvent.postValue(info)
    }

    private fun createNameInfo(track: SocialRegComponent) = ShowFragmentInfo(
        FragmentCallableF(track),
        SocialRegNameFragment.TAG,
        true
    )

    private fun createCompleteInfo(track: SocialRegComponent) = ShowFragmentInfo(
        FragmentCallableD(track),
        SocialRegPhoneFragment.TAG,
        true
    )

    private fun createInfoForTrack(track: SocialRegComponent): ShowFragmentInfo {
        // Any one of three conditions selects the login branch: the experiment flag, a mailish
        // account, or a password that is already set. With the flag off, a non-mailish account and
        // a null password, the credentials screen is shown. With a password set and accountState
        // complete_social, the choose-password screen is shown.
        if (experimentsSchema.isRegistrationLoginCreation || track.masterAccount.isMailish || track.password != null) {
            if (track.isSocialComplete()) {
                return createSocialInfo(track)
            }
            return createLoginInfo(track)
        } else {
            return createDefaultInfo(track)
        }
    }

    private fun createDialogInfo(track: SocialRegComponent, result: CodeRequest) = ShowFragmentInfo(
        FragmentCallableE(track, result),
        SocialRegSmsCodeFragment.TAG,
        true,
        ShowFragmentInfo.AnimationType.DIALOG
    )

    private fun createDefaultInfo(track: SocialRegComponent) = ShowFragmentInfo(
        FragmentCallableA(track),
        SocialRegCredentialsFragment.TAG2,
        true
    )

    private fun createLoginInfo(track: SocialRegComponent) = ShowFragmentInfo(
        FragmentCallableB(track),
        SocialRegChooseLoginFragment.TAG,
        true
    )

    fun postSocial(track: SocialRegComponent) {
        commonViewModel.showFragmentEvent.postValue(createSocialInfo(track))
    }

    private fun createSocialInfo(track: SocialRegComponent) = ShowFragmentInfo(
        FragmentCallableC(track),
        SocialRegChoosePasswordFragment.TAG,
        true
    )
}
