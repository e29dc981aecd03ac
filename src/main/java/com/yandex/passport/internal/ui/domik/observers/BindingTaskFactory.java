/*
 * Builds the LoginViewModel for each sign-in method that the AuthLauncher base requests. Every
 * model is wired with the shared LoginController, event reporter and extras. Each also gets a flag
 * telling whether a previous account exists. Each request gets its method: web social yields
 * WebSocialMethod, mail (OAuth in the web view) WebMailMethod, native mail (login and password)
 * MailPasswordMethod, native social NativeOauthMethod, native OAuth (a mail provider's app)
 * MailOauthMethod, and browser BrowserMethod.
 */
package com.yandex.passport.internal.ui.domik.observers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.yandex.passport.internal.LoginProperties;
import com.yandex.passport.internal.MasterAccount;
import com.yandex.passport.internal.SocialConfiguration;
import com.yandex.passport.account.refresh.AccountStorage;
import com.yandex.passport.analytics.SocialEventReporter;
import com.yandex.passport.internal.di.DaggerWrapper;
import com.yandex.passport.internal.di.LoginController;
import com.yandex.passport.internal.network.backend.EnvironmentUrls;
import com.yandex.passport.internal.ui.social.method.BrowserMethod;
import com.yandex.passport.social.login.method.LoginViewModel;
import com.yandex.passport.social.login.method.MailOauthMethod;
import com.yandex.passport.social.login.method.MailPasswordMethod;
import com.yandex.passport.internal.ui.social.method.NativeOauthMethod;
import com.yandex.passport.social.login.method.WebMailMethod;
import com.yandex.passport.social.login.method.WebSocialMethod;

public class BindingTaskFactory extends AuthLauncher {

    public final LoginController authRepository;

    public final SocialEventReporter eventReporter;

    public final AccountStorage settings;

    public BindingTaskFactory(LoginProperties loginProperties,
                              SocialConfiguration configuration,
                              EnvironmentUrls urls,
                              SocialEventReporter eventReporter,
                              Context context,
                              LoginController authRepository,
                              boolean nativeSocial,
                              MasterAccount lastAccount,
                              Bundle extras) {
        // lastAccount is passed to the base, which exposes it together with authContext,
        // loginProperties, extras and loginRepository to the factory methods below.
        super(loginProperties, configuration, urls, context, nativeSocial, lastAccount, extras);

        this.authRepository = authRepository;
        this.eventReporter = eventReporter;
        // Account storage is read from the global component at construction, so the library's
        // component must be built before this factory is created.
        this.settings = DaggerWrapper.getComponent().getAccountsRetriever();
    }

    @Override
    public LoginViewModel createNativeOauthMethod(Intent authIntent) {
        // The last argument is true only when a previous account was supplied.
        return new MailOauthMethod(authIntent, authContext, loginProperties, authRepository, eventReporter, extras, lastAccount != null);
    }

    @Override
    public LoginViewModel createWebSocialMethod() {
        return new WebSocialMethod(authContext, loginProperties, authRepository, eventReporter, extras, lastAccount != null);
    }

    @Override
    public LoginViewModel createNativeMailMethod() {
        // This is the only model that receives the account storage and the previous account
        // itself, rather than just the LoginController.
        return new MailPasswordMethod(authContext, loginProperties, settings, lastAccount, eventReporter, extras, lastAccount != null);
    }

    @Override
    public LoginViewModel createMailMethod() {
        return new WebMailMethod(authContext, loginProperties, authRepository, eventReporter, extras, lastAccount != null);
    }

    @Override
    public LoginViewModel createNativeSocialMethod(Intent authIntent) {
        return new NativeOauthMethod(authIntent, authContext, loginProperties, authRepository, eventReporter, extras, lastAccount != null);
    }

    @Override
    public LoginViewModel createBrowserMethod() {
        // Unlike the others, this also receives the loginRepository inherited from AuthLauncher.
        return new BrowserMethod(authContext, loginProperties, authRepository, loginRepository, eventReporter, extras, lastAccount != null);
    }

}
