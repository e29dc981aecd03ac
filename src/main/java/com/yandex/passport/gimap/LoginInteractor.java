/*
 * Handles the first mail-login step. login(String) sets loading, then a queued task normalizes the
 * address and looks up its provider. A known provider is saved to the host, OTHER moves the step
 * to LOGIN, and failures are reported and posted as Actions.
 */
package com.yandex.passport.gimap;

import androidx.lifecycle.LiveData;

import com.yandex.passport.internal.MasterAccount;
import com.yandex.passport.account.refresh.AccountException;
import com.yandex.passport.analytics.EventReporter;
import com.yandex.passport.analytics.PassportConstants;
import com.yandex.passport.async.Task;
import com.yandex.passport.internal.di.LoginController;
import com.yandex.passport.network.errors.InvalidTokenException;
import com.yandex.passport.network.errors.RequestException;
import com.yandex.passport.ui.shared.Action;
import com.yandex.passport.internal.ui.theme.MutableLiveData2;
import com.yandex.passport.internal.ui.util.Preconditions2;

import java.io.IOException;

import org.json.JSONException;

public class LoginInteractor extends BaseLoginInteractor {

    public final LoginController loginController;
    public final MutableLiveData2<LoginState.Step> loginState = new MutableLiveData2<>();

    public LoginInteractor(MailSettingsHost viewModel, EventReporter errorHandler, LoginController loginController) {
        super(viewModel, errorHandler);
        this.loginController = loginController;
    }

    private void tryLogin(String login) {
        try {
            String normalizedLogin = MailSettings.Normalizer.normalize(login);
            // The lookup uses the normalized address, while the fallback and saveProvider receive
            // the login as it was typed.
            MailProvider found = MailProvider.Lookup.find(normalizedLogin);
            if (found == null) {
                found = loginController.getStubAuthFailure(viewModel.getEnvironment(), login);
            }
            // A controller result of OTHER is handled the same way as an unknown provider.
            if (found != MailProvider.OTHER) {
                viewModel.saveProvider(login, found);
            } else {
                loginState.postValue(LoginState.Step.LOGIN);
            }
        } catch (IOException e) {
            errorHandler.reportError(e);
            getAuthResult().postValue(new Action("network error", e));
        } catch (Throwable e) {
            errorHandler.reportError(e);
            getAuthResult().postValue(new Action(MailError.UNKNOWN_ERROR.code, e));
        }
        // This runs after success and after either catch block, so loading is always cleared.
        getLoadingState().postValue(false);
    }

    public void login(String login) {
        getLoadingState().postValue(true);
        addCanceller(Task.runAsync(() -> tryLogin(login)));
    }

    public LiveData<LoginState.Step> getLoginState() {
        return loginState;
    }

    @Override
    public MasterAccount performLogin(MailSettings mailSettings) throws IOException, JSONException, RequestException, InvalidTokenException, AccountException {
        // A stored uid takes precedence. Without one, the login and password must both be present
        // for credential login.
        return mailSettings.hasUid() ? loginController.loginWithUid(mailSettings.getEnvironment(), mailSettings.getUid(), "other")
                : loginController.loginWithEmailCode(mailSettings.getEnvironment(), Preconditions2.checkNotNull(mailSettings.getLogin()),
                        Preconditions2.checkNotNull(mailSettings.getPassword()), "other",
                        PassportConstants.SOURCE_OTHER);
    }

    @Override
    public void reportError(MailError value) {
        errorHandler.reportError(value);
        // Overrides the base method without calling it, so it reports the error itself and then
        // moves the step to ERROR.
        loginState.postValue(LoginState.Step.ERROR);
    }
}
