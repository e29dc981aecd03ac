/*
 * Declares the Dagger subcomponent for the login and registration flow. It installs DomikModule
 * and exposes each screen's view model and the routers as provision methods. A screen asks a
 * component instance for its view model, and Dagger assembles the object graph from DomikModule's
 * providers, such as provideDomikRouter and provideCommonViewModel, and
 * from the parent component's bindings. Because the component carries the @Injectable scope,
 * bindings marked with that scope are built once per component instance and shared by every view
 * model taken from it.
 */
package com.yandex.passport.domik.di;

import com.yandex.passport.internal.ui.domik.lite.LiteRegistrationViewModel;
import com.yandex.passport.a.t.i.x.chooselogin.LoginFragmentInteractor;
import com.yandex.passport.a.t.i.x.choosepassword.SocialRegViewModel;
import com.yandex.passport.a.t.i.x.handlers.SocialRegNameViewModel;
import com.yandex.passport.a.t.i.x.phoneconfirm.SocialRegPhoneConfirmViewModel;
import com.yandex.passport.a.t.i.x.phoneconfirmprocess.PhoneConfirmedProcessor;
import com.yandex.passport.a.t.i.x.start.SocialRegStartViewModel;
import com.yandex.passport.internal.ui.social.SocialRegRouter;
import com.yandex.passport.internal.ui.social.credentials.SocialRegCredentialsViewModel;
import com.yandex.passport.a.t.i.fragments2.AccountNotFoundViewModel;
import com.yandex.passport.a.t.i.registration.RegistrationViewModel;

import com.yandex.passport.a.t.i.login.ChooseLoginViewModel;
import com.yandex.passport.a.t.i.password2.PasswordCreationViewModel;
import com.yandex.passport.domik.password.ChoosePasswordViewModel;

import com.yandex.passport.a.t.oauth.bindphone.BindPhoneViewModel;
import com.yandex.passport.a.t.i.domik.actions.DomikViewModel;
import com.yandex.passport.a.t.oauth.bindsms.BindPhoneSmsViewModel;
import com.yandex.passport.internal.ui.domik.core.AuthBySmsViewModel;
import com.yandex.passport.a.t.i.state.NeoPhonishLegalViewModel;
import com.yandex.passport.a.t.i.suggestions.AvatarViewModel;
import com.yandex.passport.internal.ui.domik.phonish.PhonishAuthInteractor;
import com.yandex.passport.internal.ui.domik.phonish.domain.NeoPhonishAuthViewModel;
import com.yandex.passport.domik.result.DomikRouter;
import com.yandex.passport.domik.result.EulaHandler;
import com.yandex.passport.internal.ui.domik.RegRouter;
import com.yandex.passport.internal.ui.domik.callbacks.IdentifierViewModel;
import com.yandex.passport.internal.ui.domik.callbacks.SmartLockViewModel;
import com.yandex.passport.internal.ui.domik.captcha.CaptchaViewModel;
import com.yandex.passport.a.t.i.password.PasswordViewModel;
import com.yandex.passport.auth.totp.TotpViewModel;
import com.yandex.passport.sberbank.SberbankAnalyticsStateModule;
import com.yandex.passport.sberbank.ServiceSubcomponent;

import com.yandex.passport.internal.ui.domik.lite.LiteMagicLinkViewModel;
import com.yandex.passport.internal.ui.domik.lite.LiteAccountPullingViewModel;
import com.yandex.passport.a.t.i.fragments.choose.LiteRegUsernameViewModel;
import com.yandex.passport.a.t.i.fragments.login.LiteRegPasswordViewModel;
import com.yandex.passport.a.t.i.fragments.otp.LiteRegSmsViewModel;
import com.yandex.passport.a.t.i.fragments.restore.LiteRegPhoneViewModel;

import dagger.Subcomponent;

@Injectable
@Subcomponent(modules = DomikModule.class)
public interface LoginComponent {

    PasswordViewModel getPasswordViewModel();

    /**
     * Built by DomikModule.provideDomikRouter from CommonViewModel, ExperimentsSchema,
     * LoginProperties, both reporters and AuthRouter. The same DomikRouter type is also an input
     * to the SocialRegRouter and RegistrationRequirementsChecker bindings.
     */
    DomikRouter getDomikRouter();

    SmartLockViewModel getSmartLockViewModel();

    CaptchaViewModel getCaptchaViewModel();

    RegRouter getRegRouter();

    TotpViewModel getTotpViewModel();

    IdentifierViewModel getIdentifierViewModel();

    EulaHandler getEulaHandler();

    BindPhoneViewModel getBindPhoneViewModel();

    BindPhoneSmsViewModel getBindPhoneSmsViewModel();

    AuthBySmsViewModel newAuthBySmsViewModel();

    DomikViewModel getSocialRouter();

    AccountNotFoundViewModel createAccountNotFoundViewModel();

    RegistrationViewModel newRegistrationViewModel();

    ChooseLoginViewModel chooseLoginViewModel();

    PasswordCreationViewModel createPasswordCreationViewModel();

    ChoosePasswordViewModel createChoosePasswordViewModel();

    /** The account suggestions ("is this you?") screen's view model. */
    AvatarViewModel getViewModel();

    NeoPhonishLegalViewModel newNeoPhonishLegalViewModel();

    /** The phonish registration's SMS-code screen (SmsFragment). */
    PhonishAuthInteractor newSmsViewModel();

    NeoPhonishAuthViewModel newNeoPhonishAuthViewModel();

    LiteRegistrationViewModel newLiteRegistrationViewModel();

    /** The lite account's screens after its e-mail: the magic link's intro, its polling and its registration steps. */
    LiteMagicLinkViewModel createLiteMagicLinkViewModel();

    LiteAccountPullingViewModel createLiteAccountPullingViewModel();

    LiteRegPhoneViewModel newLiteRegPhoneViewModel();

    LiteRegSmsViewModel getLiteRegSmsViewModel();

    LiteRegUsernameViewModel getLiteRegUsernameViewModel();

    LiteRegPasswordViewModel newLiteRegPasswordViewModel();

    /** The social registration's router and its screens' view models. */
    SocialRegRouter getSocialRegRouter();

    SocialRegStartViewModel newSocialRegStartViewModel();

    SocialRegNameViewModel newSocialRegNameViewModel();

    SocialRegPhoneConfirmViewModel getSocialRegPhoneViewModel();

    PhoneConfirmedProcessor getSocialRegSmsCodeViewModel();

    LoginFragmentInteractor newLoginFragmentInteractor();

    SocialRegViewModel newSocialRegViewModel();

    SocialRegCredentialsViewModel getSocialRegCredentialsViewModel();
    /** The bank sign-in screen's graph, with whether the app started it. */
    ServiceSubcomponent plus(SberbankAnalyticsStateModule module);

}
