/*
 * View model for the credentials step. It owns a LoginValidationViewModel that checks logins and a
 * ClientChooserHelper that completes registration, and both are passed through
 * registerInteraction. The helper reports back through a SocialRegCredentialsListener that is
 * built with this view model.
 */
package com.yandex.passport.internal.ui.social.credentials;

import com.yandex.passport.analytics.StatefulReporter;
import com.yandex.passport.authflow.ClientChooserHelper;
import com.yandex.passport.authflow.LoginValidationViewModel;
import com.yandex.passport.internal.di.LoginController;
import com.yandex.passport.internal.network.backend.EnvironmentUrls;
import com.yandex.passport.ui.shared.DomikErrors;
import com.yandex.passport.internal.ui.base2.BaseViewModel;
import com.yandex.passport.domik.registration.BasePasswordCreationFragment;
import com.yandex.passport.internal.ui.social.SocialRegRouter;

import javax.inject.Inject;

public class SocialRegCredentialsViewModel extends BaseViewModel implements BasePasswordCreationFragment.ViewModelHolder {

    public final LoginValidationViewModel validator;
    public final ClientChooserHelper loginHelper;

    @Inject
    public SocialRegCredentialsViewModel(
            EnvironmentUrls clientChooser,
            LoginController loginHelper,
            SocialRegRouter socialRegRouter,
            StatefulReporter statefulReporter
    ) {
        validator = registerInteraction(new LoginValidationViewModel(clientChooser));
        // The listener gets this view model before loginHelper is assigned, so it must not touch
        // loginHelper during construction.
        SocialRegCredentialsListener listener = new SocialRegCredentialsListener(this, statefulReporter, socialRegRouter);
        this.loginHelper = registerInteraction(new ClientChooserHelper(loginHelper, clientChooser, listener));
    }

    /**
     * Static access to the view model's DomikErrors, used by SocialRegCredentialsListener to map
     * exceptions to error codes.
     */
    public static DomikErrors getRouter(SocialRegCredentialsViewModel viewModel) {
        return viewModel.getErrors();
    }

    /**
     * Hands the validator to BasePasswordCreationFragment through ViewModelHolder.
     */
    @Override
    public LoginValidationViewModel getInteractor() {
        return validator;
    }
}
