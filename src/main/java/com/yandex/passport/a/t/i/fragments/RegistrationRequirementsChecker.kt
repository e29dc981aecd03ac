package com.yandex.passport.a.t.i.fragments

import com.yandex.passport.experiments.ExperimentsSchema
import com.yandex.passport.internal.interaction.RegisterLiteInteraction
import com.yandex.passport.internal.model.CodeRequest
import com.yandex.passport.internal.model.FieldNecessity
import com.yandex.passport.internal.ui.base.ShowFragmentInfo
import com.yandex.passport.domik.result.CommonViewModel
import com.yandex.passport.domik.result.DomikResult
import com.yandex.passport.domik.result.DomikRouter
import com.yandex.passport.domik.result.PhonishRegTrack
import com.yandex.passport.internal.ui.domik.fragments.code.CodeFragment
import com.yandex.passport.internal.ui.domik.fragments.name.NameFragment
import com.yandex.passport.internal.ui.domik.fragments.password.PasswordFragment
import com.yandex.passport.internal.ui.domik.fragments.phone.PhoneFragment
import java.util.concurrent.Callable

class RegistrationRequirementsChecker(
    private val commonViewModel: CommonViewModel,
    private val domikRouter: DomikRouter,
    private val experimentsSchema: ExperimentsSchema
) {

    fun startRegistration(track: PhonishRegTrack, registerLiteInteraction: RegisterLiteInteraction) {
        checkRequirementsAndRegister(track, registerLiteInteraction)
    }

    fun checkRequirementsAndRegister(
        track: PhonishRegTrack,
        registerLiteInteraction: RegisterLiteInteraction
    ) {
        val isPhoneRequired =
            track.requirements!!.phone == FieldNecessity.REQUIRED || track.requirements!!.phone == FieldNecessity.OPTIONAL && experimentsSchema.shouldRequestOptionalPhone()
        val isNameRequired =
            track.requirements!!.name == FieldNecessity.REQUIRED || track.requirements!!.name == FieldNecessity.OPTIONAL && experimentsSchema.shouldRequestOptionalName()
        val isPasswordRequired =
            track.requirements!!.password == FieldNecessity.REQUIRED || track.requirements!!.password == FieldNecessity.OPTIONAL && experimentsSchema.shouldRequestOptionalPassword()

        when {
            isPhoneRequired && track.phoneNumber == null -> commonViewModel.getShowFragmentEvent()
                .postValue(createPhoneRequiredResult(track))
            isNameRequired && track.firstName == null -> commonViewModel.getShowFragmentEvent()
                .postValue(createNameRequiredResult(track))
            isPasswordRequired && track.password == null -> commonViewModel.getShowFragmentEvent()
                .postValue(createPasswordRequiredResult(track))
            else -> registerLiteInteraction.register(track)
        }
    }

    fun retryRegistration(track: PhonishRegTrack, registerLiteInteraction: RegisterLiteInteraction) {
        checkRequirementsAndRegister(track, registerLiteInteraction)
    }

    private fun createNameRequiredResult(track: PhonishRegTrack): ShowFragmentInfo {
        return ShowFragmentInfo(Callable { NameFragment.newInstance(track) }, NameFragment.getFragmentTag(), true)
    }

    fun postResult(track: PhonishRegTrack, result: CodeRequest) {
        commonViewModel.getShowFragmentEvent().postValue(createCodeRequestResult(track, result))
    }

    fun proceedWithDomikResult(track: PhonishRegTrack, domikResult: DomikResult) {
        domikRouter.finishRegistration(track, domikResult, true)
    }

    private fun createPasswordRequiredResult(track: PhonishRegTrack): ShowFragmentInfo {
        return ShowFragmentInfo(Callable { PasswordFragment.newInstance(track) }, PasswordFragment.TAG, true)
    }


    private fun createPhoneRequiredResult(track: PhonishRegTrack): ShowFragmentInfo {
        return ShowFragmentInfo(Callable { PhoneFragment.newInstance(track) }, PhoneFragment.getFragmentTag(), true)
    }

    private fun createCodeRequestResult(
        track: PhonishRegTrack,
        result: CodeRequest
    ): ShowFragmentInfo {
        return ShowFragmentInfo(Callable { CodeFragment.newInstance(track, result) }, CodeFragment.getFragmentTag(), true)
    }

}
