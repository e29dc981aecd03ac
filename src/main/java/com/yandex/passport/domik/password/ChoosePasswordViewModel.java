/*
 * View model that builds a RegistrationUseCase from the login helper, the inherited errorMapper
 * and a callbacks object that points back at this model, then registers the use case with the base
 * class. The router and reporter are stored as fields; the callbacks (RegistrationResultListener)
 * report the registration and finish it through the router.
 */
package com.yandex.passport.domik.password;

import com.yandex.passport.analytics.StatefulReporter;
import com.yandex.passport.authflow.RegistrationUseCase;
import com.yandex.passport.internal.di.LoginController;
import com.yandex.passport.domik.result.DomikRouter;
import com.yandex.passport.internal.ui.base2.BaseViewModel;

import javax.inject.Inject;

public final class ChoosePasswordViewModel extends BaseViewModel
{
    public final DomikRouter domikRouter;
    public final StatefulReporter statefulReporter;
    public final RegistrationUseCase.RegistrationListener loginCallbacks;
    public final RegistrationUseCase loginController;

    @Inject
    public ChoosePasswordViewModel(LoginController loginHelper, final DomikRouter domikRouter, final StatefulReporter statefulReporter)
    {
        super();
        this.statefulReporter = statefulReporter;
        this.domikRouter = domikRouter;
        // The callbacks receive this model and are created before the use case, because the use
        // case constructor takes them as an argument.
        loginCallbacks = new RegistrationResultListener(this);
        RegistrationUseCase registrationUseCase = new RegistrationUseCase(loginHelper, errorMapper, loginCallbacks);
        // The value returned by registerUseCase is kept, not the local instance, so
        // getLoginController hands out whatever the base class returns.
        loginController = registerInteraction(registrationUseCase);
    }

    public final RegistrationUseCase getLoginController()
    {
        return loginController;
    }
}
