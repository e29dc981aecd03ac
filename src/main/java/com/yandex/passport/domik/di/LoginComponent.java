/*
 * Declares the Dagger subcomponent for the login and registration flow. It installs DomikModule
 * and exposes each screen's view model and the routers as provision methods. A screen asks a
 * component instance for its view model, and Dagger assembles the object graph from DomikModule's
 * providers, such as provideDomikRouter, provideDomikInteractor and provideCommonViewModel, and
 * from the parent component's bindings. Because the component carries the @Injectable scope,
 * bindings marked with that scope are built once per component instance and shared by every view
 * model taken from it. The Sberbank subcomponent is created from here, so it sees these bindings
 * too.
 */
package com.yandex.passport.domik.di;

import com.yandex.passport.internal.ui.bindphone.number.BindPhoneNumberViewModel;
import com.yandex.passport.a.t.oauth.bindsms.BindPhoneSmsViewModel;
import com.yandex.passport.domik.result.DomikRouter;
import com.yandex.passport.internal.ui.domik.RegRouter;
import com.yandex.passport.internal.ui.domik.accountpulling.AccountPullingViewModel;
import com.yandex.passport.internal.ui.domik.lite.LiteAccountPullingViewModel;
import com.yandex.passport.accountselector.AccountSelectorViewModel;
import com.yandex.passport.internal.ui.domik.callbacks.IdentifierViewModel;
import com.yandex.passport.internal.ui.domik.callbacks.SmartLockViewModel;
import com.yandex.passport.internal.ui.domik.captcha.CaptchaViewModel;
import com.yandex.passport.internal.ui.domik.external.ExternalActionViewModel;
import com.yandex.passport.a.t.i.fragments.login.LiteRegPasswordViewModel;
import com.yandex.passport.a.t.i.fragments.restore.LiteRegPhoneViewModel;
import com.yandex.passport.a.t.i.fragments.otp.LiteRegSmsViewModel;
import com.yandex.passport.a.t.i.fragments.choose.LiteRegUsernameViewModel;
import com.yandex.passport.internal.ui.domik.login.LoginPasswordViewModel;
import com.yandex.passport.internal.ui.domik.login.LoginSmsViewModel;
import com.yandex.passport.internal.ui.domik.login.LoginViewModel;
import com.yandex.passport.internal.ui.domik.magiclink.MagicLinkViewModel;
import com.yandex.passport.internal.ui.domik.phonish.domain.NeoPhonishAuthViewModel;
import com.yandex.passport.internal.ui.domik.notfound.AccountNotFoundViewModel;
import com.yandex.passport.internal.ui.domik.password.PasswordViewModel;
import com.yandex.passport.internal.ui.domik.phone.PhoneNumberViewModel;
import com.yandex.passport.internal.ui.domik.relogin.ReloginViewModel;
import com.yandex.passport.sberbank.SberbankAnalyticsStateModule;
import com.yandex.passport.sberbank.ServiceSubcomponent;
import com.yandex.passport.internal.ui.domik.sms.SmsViewModel;
import com.yandex.passport.internal.ui.social.SocialRegRouter;
import com.yandex.passport.internal.ui.domik.social.choose.SocialChooseViewModel;
import com.yandex.passport.internal.ui.domik.social.email.SocialEmailViewModel;
import com.yandex.passport.internal.ui.domik.social.password.SocialPasswordViewModel;
import com.yandex.passport.internal.ui.domik.social.phone.SocialPhoneViewModel;
import com.yandex.passport.internal.ui.domik.social.sms.SocialSmsViewModel;
import com.yandex.passport.internal.ui.domik.social.start.SocialStartViewModel;
import com.yandex.passport.internal.ui.domik.social.username.SocialUsernameViewModel;
import com.yandex.passport.internal.ui.domik.suggestions.SuggestionsViewModel;
import com.yandex.passport.auth.totp.TotpViewModel;
import com.yandex.passport.internal.ui.domik.turbo.TurboAuthViewModel;
import com.yandex.passport.internal.ui.domik.username.UsernameInputViewModel;
import com.yandex.passport.internal.ui.domik.viewmodel.DomikViewModel;
import com.yandex.passport.internal.ui.domik.web.WebAuthViewModel;

import dagger.Subcomponent;

@Injectable
@Subcomponent(modules = DomikModule.class)
public interface LoginComponent {

    PasswordViewModel getPasswordViewModel();

    PhoneNumberViewModel getPhoneNumberViewModel();

    SmsViewModel getSmsViewModel();

    ReloginViewModel getReloginViewModel();

    SuggestionsViewModel getSuggestionsViewModel();

    /**
     * Built by DomikModule.provideDomikRouter from CommonViewModel, ExperimentsSchema,
     * LoginProperties, both reporters and AuthRouter. The same DomikRouter type is also an input
     * to the SocialRegRouter and RegistrationRequirementsChecker bindings.
     */
    DomikRouter getDomikRouter();

    SocialUsernameViewModel getSocialUsernameViewModel();

    SocialPasswordViewModel getSocialPasswordViewModel();

    SocialChooseViewModel getSocialChooseViewModel();

    LiteRegUsernameViewModel getLiteRegUsernameViewModel();

    DomikViewModel getDomikViewModel();

    SmartLockViewModel getSmartLockViewModel();

    SocialPhoneViewModel getSocialPhoneViewModel();

    /**
     * Creates a child component. The caller must supply the SberbankAnalyticsStateModule instance,
     * and the child can use every binding visible to this component, including the scoped ones.
     */
    ServiceSubcomponent createServiceSubcomponent(SberbankAnalyticsStateModule sberbankAnalyticsStateModule);

    CaptchaViewModel getCaptchaViewModel();

    RegRouter getRegRouter();

    AccountSelectorViewModel getAccountSelectorViewModel();

    LiteRegPasswordViewModel getLiteRegPasswordViewModel();

    NeoPhonishAuthViewModel getNeoPhonishAuthViewModel();

    LiteRegSmsViewModel getLiteRegSmsViewModel();

    SocialSmsViewModel getSocialSmsViewModel();

    LoginViewModel getLoginViewModel();

    LoginSmsViewModel getLoginSmsViewModel();

    LiteAccountPullingViewModel getLiteAccountPullingViewModel();

    UsernameInputViewModel getUsernameInputViewModel();

    LoginPasswordViewModel getLoginPasswordViewModel();

    AccountNotFoundViewModel getAccountNotFoundViewModel();

    TotpViewModel getTotpViewModel();

    BindPhoneNumberViewModel getBindPhoneNumberViewModel();

    IdentifierViewModel getIdentifierViewModel();

    AccountPullingViewModel getAccountPullingViewModel();

    SocialStartViewModel getSocialStartViewModel();

    MagicLinkViewModel getMagicLinkViewModel();

    LiteRegPhoneViewModel getLiteRegPhoneViewModel();

    /**
     * Comes from DomikModule.provideDomikInteractor, which takes CommonViewModel,
     * ExperimentsSchema and DomikRouter.
     */
    SocialRegRouter getSocialRegRouter();

    TurboAuthViewModel getTurboAuthViewModel();

    SocialEmailViewModel getSocialEmailViewModel();

    BindPhoneSmsViewModel getBindPhoneSmsViewModel();

    WebAuthViewModel getWebAuthViewModel();

    ExternalActionViewModel getExternalActionViewModel();
}
