/*
 * View model for the social-registration login-choice screen that builds its collaborators from
 * injected services. The listener is built first because the ClientChooserHelper constructor takes
 * it, together with the login controller and environment URLs. The helper and the
 * LoginValidationViewModel both pass through registerInteraction, and the fields keep what that
 * call returns. The validation model is exposed through getLoginState to satisfy
 * BaseLoginFragment.LoginStateProvider, and the inherited errorMapper through a static accessor.
 */
package com.yandex.passport.a.t.i.x.chooselogin;

import androidx.annotation.NonNull;

import com.yandex.passport.analytics.StatefulReporter;
import com.yandex.passport.authflow.ClientChooserHelper;
import com.yandex.passport.authflow.LoginValidationViewModel;
import com.yandex.passport.internal.di.LoginController;
import com.yandex.passport.internal.network.backend.EnvironmentUrls;
import com.yandex.passport.domik.result.DomikRouter;
import com.yandex.passport.a.t.i.login.BaseLoginFragment;
import com.yandex.passport.domik.result.DomikStateHolder;
import com.yandex.passport.internal.ui.base2.BaseViewModel;

import javax.inject.Inject;

public final class LoginFragmentInteractor extends BaseViewModel implements BaseLoginFragment.LoginStateProvider {

    @NonNull
    public final SocialRegChooseLoginListener listener;

    @NonNull
    public final ClientChooserHelper helper;

    @NonNull
    public final LoginValidationViewModel clientChooserHolder;

    @Inject
    public LoginFragmentInteractor(@NonNull final LoginController loginController,
                                   @NonNull final EnvironmentUrls environmentUrls,
                                   @NonNull final DomikRouter domikRouter,
                                   @NonNull final StatefulReporter statefulReporter) {
        // Receives this interactor while the constructor is still running, so the listener holds a
        // reference before helper and clientChooserHolder are assigned.
        listener = new SocialRegChooseLoginListener(this, statefulReporter, domikRouter);
        helper = registerInteraction(new ClientChooserHelper(loginController, environmentUrls, listener));
        clientChooserHolder = registerInteraction(new LoginValidationViewModel(environmentUrls));
    }

    // Exposes the inherited error handler of the given interactor.
    public static final DomikStateHolder getErrorHandler(LoginFragmentInteractor interactor) {
        // A null interactor throws NullPointerException on this field read.
        return interactor.errorMapper;
    }

    @NonNull
    @Override
    public LoginValidationViewModel getLoginState() {
        // Returns the same validation model instance on every call, the one registered in the
        // constructor.
        return this.clientChooserHolder;
    }

    @NonNull
    public final ClientChooserHelper getHelper() {
        return this.helper;
    }
}
