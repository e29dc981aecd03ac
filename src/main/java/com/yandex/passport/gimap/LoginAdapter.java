/*
 * Connects the callbacks of a LoginViewModel login worker to the interactor and the shared
 * MailSettingsHost. The login itself goes to the interactor's abstract performLogin. Accounts,
 * found providers and error pairs are written into the host, while errors and exceptions are
 * passed to the interactor for reporting.
 */
package com.yandex.passport.gimap;

import com.yandex.passport.internal.MasterAccount;
import com.yandex.passport.account.refresh.AccountException;
import com.yandex.passport.authflow.LoginViewModel;
import com.yandex.passport.network.errors.InvalidTokenException;
import com.yandex.passport.network.errors.RequestException;

import java.io.IOException;

import org.json.JSONException;

public class LoginAdapter implements LoginViewModel.LoginCallback {

    public final BaseLoginInteractor interactor;
    public final MailSettingsHost viewModel;

    public LoginAdapter(BaseLoginInteractor interactor, MailSettingsHost viewModel) {
        this.interactor = interactor;
        this.viewModel = viewModel;
    }

    @Override
    public MasterAccount onMailSettings(MailSettings mailSettings) throws IOException, JSONException, RequestException, InvalidTokenException, AccountException {
        // Checked exceptions are not caught here; they propagate back to the calling
        // LoginViewModel.
        return interactor.performLogin(mailSettings);
    }

    @Override
    public void onLoggedIn(MasterAccount masterAccount, MailSettings mailSettings) {
        viewModel.saveAccount(masterAccount, mailSettings);
        // The account is saved before it is posted, so observers of the account LiveData react
        // only after the host already holds it; postValue also allows this to run off the main
        // thread.
        viewModel.getAccountLiveData().postValue(masterAccount);
    }

    @Override
    public void onMailProvider(String login, MailProvider mailProvider) {
        viewModel.saveProvider(login, mailProvider);
    }

    @Override
    public void onErrorPair(AuthException.ErrorPair errorPair) {
        // The error pair is stored in the current settings through runOnSettings rather than shown
        // directly.
        viewModel.runOnSettings(mailSettings -> mailSettings.setError(errorPair));
    }

    @Override
    public void onMailError(MailError mailError) {
        // This goes through the interactor so that subclass overrides take effect, such as
        // LoginInteractor also moving its step to ERROR.
        interactor.reportError(mailError);
    }

    @Override
    public void onError(Throwable throwable) {
        interactor.errorHandler.reportError(throwable);
    }
}
