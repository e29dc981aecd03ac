/*
 * View model for the TOTP screen. It wires an AuthController to an AuthCallbacks listener that
 * holds this instance, so authorization results come back either into this view model's error
 * holder or to the domik router.
 */
package com.yandex.passport.auth.totp;

import com.yandex.passport.analytics.EventReporter;
import com.yandex.passport.analytics.StatefulReporter;
import com.yandex.passport.authflow.AuthController;
import com.yandex.passport.internal.di.LoginController;
import com.yandex.passport.domik.result.DomikRouter;
import com.yandex.passport.internal.ui.base2.BaseViewModel;

import javax.inject.Inject;

public class TotpViewModel extends BaseViewModel {
    public final AuthController authController;

    @Inject
    public TotpViewModel(LoginController authClient, EventReporter errorReporter, DomikRouter authRouter, StatefulReporter statefulReporter) {
        AuthCallbacks authCallbacks = new AuthCallbacks(this, statefulReporter, authRouter, errorReporter);
        authController = registerInteraction(new AuthController(authClient, getErrors(), authCallbacks));
    }
}
