/*
 * Base for view models that log into a mail account. It builds a LoginViewModel worker that calls
 * back into itself through a LoginAdapter, and leaves subclasses to supply the performLogin call
 * that actually signs in.
 */
package com.yandex.passport.gimap;

import com.yandex.passport.internal.MasterAccount;
import com.yandex.passport.account.refresh.AccountException;
import com.yandex.passport.analytics.EventReporter;
import com.yandex.passport.authflow.LoginViewModel;
import com.yandex.passport.network.errors.InvalidTokenException;
import com.yandex.passport.network.errors.RequestException;
import com.yandex.passport.autologin.ui.AuthViewModel;

import java.io.IOException;

import org.json.JSONException;

public abstract class BaseLoginInteractor extends AuthViewModel {

    public final MailSettingsHost viewModel;
    public final EventReporter errorHandler;
    public final LoginViewModel loginWorker;

    public BaseLoginInteractor(MailSettingsHost viewModel, EventReporter errorHandler) {
        this.viewModel = viewModel;
        this.errorHandler = errorHandler;
        // The adapter receives this before the constructor finishes, so fields a subclass assigns
        // after super(), such as LoginInteractor's loginController, are still null at this point.
        LoginAdapter adapter = new LoginAdapter(this, viewModel);
        loginWorker = addInteraction(new LoginViewModel(adapter));
    }

    public abstract MasterAccount performLogin(MailSettings mailSettings) throws IOException, JSONException, RequestException, InvalidTokenException, AccountException;

    public void reportError(MailError value) {
        errorHandler.reportError(value);
    }
}
