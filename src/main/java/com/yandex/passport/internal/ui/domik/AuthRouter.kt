/*
 * The sign-in screens' router: from the identifier to the password, captcha and one-time-code
 * screens, and out of the flow with the result. Screens are posted to CommonViewModel.screen.
 * The bank sign-in is a screen of its own (SberbankAuthFragment).
 */
package com.yandex.passport.internal.ui.domik

import com.yandex.passport.a.t.i.password.PasswordFragment
import com.yandex.passport.auth.totp.TotpFragment
import com.yandex.passport.autologin.ui.ScreenEntry
import com.yandex.passport.domik.result.AuthTrack
import com.yandex.passport.domik.result.CommonViewModel
import com.yandex.passport.domik.result.DomikResult
import com.yandex.passport.domik.result.PhonishRegTrack
import com.yandex.passport.domik.result.ProfileEditFragmentCallable
import com.yandex.passport.domik.result.WebAuthFragmentCallable
import com.yandex.passport.internal.model.CodeRequest
import com.yandex.passport.internal.ui.domik.captcha.CaptchaFragment
import com.yandex.passport.internal.ui.domik.core.AuthBySmsFragment
import com.yandex.passport.internal.ui.domik.lite.LiteAccountPullingFragment
import com.yandex.passport.sberbank.SberbankAuthFragment
import com.yandex.passport.ui.shared.Action

class AuthRouter(private val commonViewModel: CommonViewModel) {

    fun routeAuthTrack(authTrack: AuthTrack) = showPassword(authTrack, null)

    /** A password the flow already had (smart lock) was refused: the password screen shows why. */
    fun routeError(authTrack: AuthTrack, action: Action) = showPassword(authTrack, action)

    fun routeSuccess(authTrack: AuthTrack, domikResult: DomikResult) = finishAuth(authTrack, domikResult)

    fun finishAuth(authTrack: AuthTrack, domikResult: DomikResult) {
        commonViewModel.result.postValue(domikResult)
    }

    fun showCaptcha(authTrack: AuthTrack, captchaUrl: String) {
        commonViewModel.screen.postValue(
            ScreenEntry(ProfileEditFragmentCallable<Any>(authTrack, captchaUrl), CaptchaFragment.TAG, true)
        )
    }

    fun showTotp(authTrack: AuthTrack) {
        commonViewModel.screen.postValue(
            ScreenEntry({ TotpFragment.newInstance(authTrack) }, TotpFragment.TAG, true)
        )
    }

    private fun showPassword(authTrack: AuthTrack, action: Action?) {
        val accountChangingAllowed = authTrack.properties.selectedUid == null
        commonViewModel.screen.postValue(
            ScreenEntry(
                { PasswordFragment.newInstance(authTrack, authTrack.properties.selectedUid, accountChangingAllowed, action) },
                PasswordFragment.TAG,
                true
            )
        )
    }

    /** An SMS code was sent to the account's phone: the screen where it is typed. */
    fun routeSmsCode(authTrack: AuthTrack, codeRequest: CodeRequest, skipTransition: Boolean) {
        commonViewModel.screen.postValue(
            ScreenEntry(WebAuthFragmentCallable<Any>(authTrack, codeRequest), AuthBySmsFragment.TAG, true)
        )
    }

    /** The magic link was sent: the screen that says so polls until it is opened. */
    fun routeLiteTrack(track: PhonishRegTrack) {
        commonViewModel.screen.postValue(
            ScreenEntry({ LiteAccountPullingFragment.create(track) }, LiteAccountPullingFragment.CLASS_NAME, true)
        )
    }

    /** The bank sign-in; isExternalStart tells its analytics whether the app asked for it (no identifier screen). */
    fun routeSberbank(authTrack: AuthTrack, addToBackStack: Boolean, isExternalStart: Boolean) {
        commonViewModel.screen.postValue(
            ScreenEntry({ SberbankAuthFragment.newInstance(authTrack, isExternalStart) }, SberbankAuthFragment.TAG, addToBackStack)
        )
    }

    /** The user left the screen without a result: back to the one before it. */
    fun cancel() {
        commonViewModel.screen.postValue(ScreenEntry.createPopBack())
    }
}
