/*
 * Chooses the next step of a lite phonish registration: either a screen asking for a missing
 * field, or the registration call itself. checkRequirementsAndRegister decides which fields are
 * needed from the track's requirements and the experiment flags. It then posts a ScreenEntry for
 * the first missing field to commonViewModel.screen. If nothing is missing, it hands the track to
 * the RegisterLiteViewModel instead. startRegistration and retryRegistration run the same check,
 * postResult posts the SMS-code screen, and proceedWithDomikResult ends the flow through
 * domikRouter.
 */
package com.yandex.passport.a.t.i.fragments

import com.yandex.passport.experiments.ExperimentsSchema
import com.yandex.passport.authflow.RegisterLiteViewModel
import com.yandex.passport.internal.model.CodeRequest
import com.yandex.passport.internal.model.FieldNecessity
import com.yandex.passport.autologin.ui.ScreenEntry
import com.yandex.passport.domik.result.CommonViewModel
import com.yandex.passport.domik.result.DomikResult
import com.yandex.passport.domik.result.DomikRouter
import com.yandex.passport.domik.result.PhonishRegTrack
import com.yandex.passport.a.t.i.fragments.otp.LiteRegSmsFragment
import com.yandex.passport.a.t.i.fragments.choose.LiteRegUsernameFragment
import com.yandex.passport.a.t.i.fragments.login.LiteRegChoosePasswordFragment
import com.yandex.passport.a.t.i.fragments.restore.LiteRegPhoneNumberFragment
import java.util.concurrent.Callable

class RegistrationRequirementsChecker(
    private val commonViewModel: CommonViewModel,
    private val domikRouter: DomikRouter,
    private val experimentsSchema: ExperimentsSchema
) {

    /**
     * Same behaviour as retryRegistration; both only delegate to the requirement check.
     */
    fun startRegistration(track: PhonishRegTrack, registerLiteInteraction: RegisterLiteViewModel) {
        checkRequirementsAndRegister(track, registerLiteInteraction)
    }

    fun checkRequirementsAndRegister(
        track: PhonishRegTrack,
        registerLiteInteraction: RegisterLiteViewModel
    ) {
        // track.requirements must be set, or the !! throws. Because && binds tighter than ||,
        // REQUIRED always counts. OPTIONAL counts only when its experiment flag is on. For
        // example, phone OPTIONAL with isLiteRegQueryPhone false is not required.
        val isPhoneRequired =
            track.requirements!!.phone == FieldNecessity.REQUIRED || track.requirements!!.phone == FieldNecessity.OPTIONAL && experimentsSchema.isLiteRegQueryPhone()
        val isNameRequired =
            track.requirements!!.name == FieldNecessity.REQUIRED || track.requirements!!.name == FieldNecessity.OPTIONAL && experimentsSchema.isLiteRegQueryName()
        val isPasswordRequired =
            track.requirements!!.password == FieldNecessity.REQUIRED || track.requirements!!.password == FieldNecessity.OPTIONAL && experimentsSchema.isLiteRegQueryPassword()

        // At most one screen is posted per call, chosen in the order phone, name, password. For
        // example, with both phone and password missing, only the phone screen is shown.
        when {
            isPhoneRequired && track.phoneNumber == null -> commonViewModel.screen
                .postValue(createPhoneRequiredResult(track))
            isNameRequired && track.firstName == null -> commonViewModel.screen
                .postValue(createNameRequiredResult(track))
            isPasswordRequired && track.password == null -> commonViewModel.screen
                .postValue(createPasswordRequiredResult(track))
            else -> registerLiteInteraction.register(track)
        }
    }

    fun retryRegistration(track: PhonishRegTrack, registerLiteInteraction: RegisterLiteViewModel) {
        checkRequirementsAndRegister(track, registerLiteInteraction)
    }

    private fun createNameRequiredResult(track: PhonishRegTrack): ScreenEntry {
        // The fragment is built lazily through the Callable, only when the screen entry is
        // consumed.
        return ScreenEntry(Callable { LiteRegUsernameFragment.create(track) }, LiteRegUsernameFragment.TAG, true)
    }

    /**
     * Posts the SMS-code screen, which carries both the track and the code request it answers.
     */
    fun postResult(track: PhonishRegTrack, result: CodeRequest) {
        commonViewModel.screen.postValue(createCodeRequestResult(track, result))
    }

    /**
     * Ends the whole flow with the given result through domikRouter.
     */
    fun proceedWithDomikResult(track: PhonishRegTrack, domikResult: DomikResult) {
        domikRouter.finishWithResult(domikResult)
    }

    /**
     * Password screen entry, built lazily like the others.
     */
    private fun createPasswordRequiredResult(track: PhonishRegTrack): ScreenEntry {
        return ScreenEntry(Callable { LiteRegChoosePasswordFragment.create(track) }, LiteRegChoosePasswordFragment.TAG, true)
    }


    private fun createPhoneRequiredResult(track: PhonishRegTrack): ScreenEntry {
        return ScreenEntry(Callable { LiteRegPhoneNumberFragment.create(track) }, LiteRegPhoneNumberFragment.tag, true)
    }

    /**
     * The CodeRequest is passed into the SMS fragment, so it must be the request returned for this
     * track.
     */
    private fun createCodeRequestResult(
        track: PhonishRegTrack,
        result: CodeRequest
    ): ScreenEntry {
        return ScreenEntry(Callable { LiteRegSmsFragment.create(track, result) }, LiteRegSmsFragment.TAG, true)
    }

}
