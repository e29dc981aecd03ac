/*
 * AuthLauncher variant that binds an existing mail-style account. It passes null as the base's
 * previous account and keeps the account itself in accountInfo, which every supported model
 * receives. Only the native OAuth, mail and browser methods are built, as MailishNativeMethod,
 * BindSocialMethod and ExternalAuthMethod. Requests for web social, native mail or native social
 * throw IllegalStateException, so callers must not route those method types here.
 */
package com.yandex.passport.internal.ui.domik.observers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.yandex.passport.internal.LoginProperties;
import com.yandex.passport.internal.MasterAccount;
import com.yandex.passport.internal.SocialConfiguration;
import com.yandex.passport.analytics.SocialEventReporter;
import com.yandex.passport.internal.network.backend.EnvironmentUrls;
import com.yandex.passport.social.login.method.BindSocialMethod;
import com.yandex.passport.social.login.method.ExternalAuthMethod;
import com.yandex.passport.social.login.method.LoginViewModel;
import com.yandex.passport.internal.ui.social.method.MailishNativeMethod;

public class MailishBindingTaskFactory extends AuthLauncher {

    public final SocialEventReporter eventReporter;

    public final MasterAccount accountInfo;

    public MailishBindingTaskFactory(LoginProperties loginProperties,
                                     SocialConfiguration configuration,
                                     EnvironmentUrls urls,
                                     SocialEventReporter eventReporter,
                                     Context context,
                                     boolean nativeSocial,
                                     MasterAccount accountInfo,
                                     Bundle extras) {
        // Null here means base-level previous-account logic sees none; the bound account travels
        // only via accountInfo.
        super(loginProperties, configuration, urls, context, nativeSocial, null, extras);

        this.eventReporter = eventReporter;
        this.accountInfo = accountInfo;
    }

    @Override
    public LoginViewModel createNativeOauthMethod(Intent authIntent) {
        // No LoginController is passed here, unlike in the non-mailish factory.
        return new MailishNativeMethod(authIntent, authContext, loginProperties, eventReporter, this.accountInfo, extras);
    }

    @Override
    public LoginViewModel createWebSocialMethod() {
        // Throws instead of returning a model, failing the flow at the point where this method is
        // chosen.
        throw new IllegalStateException("Mailish accounts can't be used in social binding");
    }

    @Override
    public LoginViewModel createNativeMailMethod() {
        throw new IllegalStateException("Mailish accounts can't be used in social binding");
    }

    @Override
    public LoginViewModel createMailMethod() {
        return new BindSocialMethod(authContext, loginProperties, eventReporter, this.accountInfo, extras);
    }

    @Override
    public LoginViewModel createNativeSocialMethod(Intent authIntent) {
        throw new IllegalStateException("Mailish accounts can't be used in social binding");
    }

    @Override
    public LoginViewModel createBrowserMethod() {
        // Uses the base's loginRepository together with the bound account.
        return new ExternalAuthMethod(authContext, loginProperties, loginRepository, eventReporter, accountInfo, extras);
    }

}
