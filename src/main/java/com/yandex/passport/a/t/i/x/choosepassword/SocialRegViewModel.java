/*
 * View model for the choose-password step of social registration. It wires a
 * SocialRegChoosePasswordListener to a ClientChooserHelper, and it exposes that helper and the
 * view model's DomikErrors to other classes.
 */
package com.yandex.passport.a.t.i.x.choosepassword;

import com.yandex.passport.analytics.StatefulReporter;
import com.yandex.passport.authflow.ClientChooserHelper;
import com.yandex.passport.internal.di.LoginController;
import com.yandex.passport.internal.network.backend.EnvironmentUrls;
import com.yandex.passport.ui.shared.DomikErrors;
import com.yandex.passport.internal.ui.base2.BaseViewModel;
import com.yandex.passport.internal.ui.social.SocialRegRouter;

import javax.inject.Inject;

public final class SocialRegViewModel extends BaseViewModel {

    public final ClientChooserHelper helper;
    public final SocialRegChoosePasswordListener listener;

    @Inject
    public SocialRegViewModel(
            LoginController loginHelper,
            EnvironmentUrls clientChooser,
            SocialRegRouter socialRegRouter,
            StatefulReporter statefulReporter
    ) {
        // The listener is built first because the helper's constructor takes it, and the listener
        // receives this before the constructor has finished.
        listener = new SocialRegChoosePasswordListener(this, statefulReporter, socialRegRouter);
        helper = registerInteraction(new ClientChooserHelper(loginHelper, clientChooser, listener));
    }

    /**
     * Static accessor that returns the DomikErrors of the given view model.
     */
    public static final DomikErrors getRouter(SocialRegViewModel viewModel) {
        return viewModel.getErrors();
    }

    public final ClientChooserHelper getHelper() {
        return helper;
    }
}
