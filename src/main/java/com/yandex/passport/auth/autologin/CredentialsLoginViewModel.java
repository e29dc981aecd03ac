/*
 * View model for automatic login with stored credentials. login marks the work in progress on the
 * calling thread and then runs a password login as an async task tracked by addInteraction. On
 * success the account uid goes to uidLiveData. On failure the error message is reported, and
 * authFailed records whether it was an IO or JSON error. inProgress is reset afterward either way.
 */
package com.yandex.passport.auth.autologin;

import androidx.lifecycle.MutableLiveData;

import com.yandex.passport.api.UserCredentials;
import com.yandex.passport.internal.MasterAccount;
import com.yandex.passport.internal.Uid;
import com.yandex.passport.analytics.EventReporter;
import com.yandex.passport.analytics.PassportConstants;
import com.yandex.passport.async.Task;
import com.yandex.passport.internal.di.LoginController;
import com.yandex.passport.autologin.ui.AuthViewModel;
import com.yandex.passport.internal.ui.theme.MutableLiveData2;

import java.io.IOException;

import org.json.JSONException;

public class CredentialsLoginViewModel extends AuthViewModel {
    public final LoginController authRepository;
    public final UserCredentials credentials;
    public final EventReporter errorReporter;
    public final MutableLiveData<Boolean> authFailed = new MutableLiveData<>();
    public final MutableLiveData<Boolean> inProgress = new MutableLiveData<>();
    public final MutableLiveData2<Uid> uidLiveData = new MutableLiveData2<>();

    public CredentialsLoginViewModel(LoginController authRepository, UserCredentials credentials, boolean authFailed,
            EventReporter errorReporter) {
        this.authRepository = authRepository;
        this.credentials = credentials;
        this.errorReporter = errorReporter;

        // Initial values are set synchronously, so observers see inProgress false and the given
        // authFailed flag before any login runs.
        this.inProgress.setValue(false);
        this.authFailed.setValue(authFailed);
    }

    private void performLogin() {
        try {
            // Environment, login and password come from the credentials. Three arguments are
            // passed as null, and AUTOLOGIN is passed as a constant.
            MasterAccount account = this.authRepository.loginWithPassword(this.credentials.getEnvironment(), this.credentials.getLogin(),
                    this.credentials.getPassword(), null, PassportConstants.AUTOLOGIN, null, null);
            this.uidLiveData.postValue(account.getUid());
        } catch (JSONException | IOException e) {
            errorReporter.reportAutologinError(e.getMessage());
            this.authFailed.postValue(true);
        } catch (Exception e) {
            errorReporter.reportAutologinError(e.getMessage());
            this.authFailed.postValue(false);
        }
        // Reached after success and after both catch branches, so inProgress always ends false
        // once the task finishes.
        inProgress.postValue(false);
    }

    public void login() {
        // setValue runs on the calling thread before the task starts, while the task posts with
        // postValue because it runs in the background.
        inProgress.setValue(true);
        addCanceller(Task.runAsync(() -> {
            performLogin();
        }));
    }
}
