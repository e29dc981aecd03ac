/*
 * Dagger factory for LiteRegUsernameViewModel. On each get() it asks its three providers for a
 * LoginController, a RegistrationRequirementsChecker and a StatefulReporter and passes them, in
 * that order, to a new view model. The static create method only forwards to the constructor.
 */
package com.yandex.passport.a.t.i.fragments.choose;

import com.yandex.passport.analytics.StatefulReporter;
import com.yandex.passport.internal.di.LoginController;
import com.yandex.passport.a.t.i.fragments.RegistrationRequirementsChecker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChooseStateFactory implements Factory<LiteRegUsernameViewModel> {
    public final Provider<StatefulReporter> accountProvider;
    public final Provider<LoginController> sessionProvider;
    public final Provider<RegistrationRequirementsChecker> stateProvider;

    /**
     * Providers must arrive in the order LoginController, checker, reporter; the field declaration
     * order differs and does not matter.
     */
    public ChooseStateFactory(Provider<LoginController> provider, Provider<RegistrationRequirementsChecker> provider2, Provider<StatefulReporter> provider3) {
        this.sessionProvider = provider;
        this.stateProvider = provider2;
        this.accountProvider = provider3;
    }

    @Override
    public LiteRegUsernameViewModel get() {
        return new LiteRegUsernameViewModel(this.sessionProvider.get(), this.stateProvider.get(), this.accountProvider.get());
    }

    public static ChooseStateFactory create(Provider<LoginController> provider, Provider<RegistrationRequirementsChecker> provider2, Provider<StatefulReporter> provider3) {
        return new ChooseStateFactory(provider, provider2, provider3);
    }
}
