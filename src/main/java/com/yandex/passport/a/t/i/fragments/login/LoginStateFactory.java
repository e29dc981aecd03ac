/*
 * Dagger factory for LiteRegPasswordViewModel. On each get() it asks its three providers for a
 * LoginController, a RegistrationRequirementsChecker and a StatefulReporter and passes them, in
 * that order, to a new view model. The static create method only forwards to the constructor.
 */
package com.yandex.passport.a.t.i.fragments.login;

import com.yandex.passport.analytics.StatefulReporter;
import com.yandex.passport.internal.di.LoginController;
import com.yandex.passport.a.t.i.fragments.RegistrationRequirementsChecker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginStateFactory implements Factory<LiteRegPasswordViewModel> {
    public final Provider<StatefulReporter> accountProvider;
    public final Provider<LoginController> sessionProvider;
    public final Provider<RegistrationRequirementsChecker> stateProvider;

    /**
     * Providers must arrive in the order LoginController, checker, reporter; the field declaration
     * order differs and does not matter.
     */
    public LoginStateFactory(Provider<LoginController> provider, Provider<RegistrationRequirementsChecker> provider2, Provider<StatefulReporter> provider3) {
        this.sessionProvider = provider;
        this.stateProvider = provider2;
        this.accountProvider = provider3;
    }

    @Override
    public LiteRegPasswordViewModel get() {
        return new LiteRegPasswordViewModel(this.sessionProvider.get(), this.stateProvider.get(), this.accountProvider.get());
    }

    public static LoginStateFactory create(Provider<LoginController> provider, Provider<RegistrationRequirementsChecker> provider2, Provider<StatefulReporter> provider3) {
        return new LoginStateFactory(provider, provider2, provider3);
    }
}
