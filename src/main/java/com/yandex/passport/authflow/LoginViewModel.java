/*
 * Logs into a mail account from MailSettings on a background task. login raises loading and
 * schedules doLogin. doLogin first looks the login up among known mail providers; otherwise the
 * callback creates the account from the settings and onLoggedIn reports it. Failures are reported
 * both to the callback and as an Action on errorLiveData.
 */
package com.yandex.passport.authflow;

import com.yandex.passport.internal.MasterAccount;
import com.yandex.passport.account.refresh.AccountException;
import com.yandex.passport.async.Task;
import com.yandex.passport.network.errors.InvalidTokenException;
import com.yandex.passport.network.errors.RequestException;
import com.yandex.passport.ui.shared.Action;
import com.yandex.passport.gimap.AuthException;
import com.yandex.passport.gimap.MailError;
import com.yandex.passport.gimap.MailProvider;
import com.yandex.passport.gimap.MailSettings;
import com.yandex.passport.internal.ui.util.Preconditions2;

import java.io.IOException;

import org.json.JSONException;

public class LoginViewModel extends BaseViewModel {
    public final LoginCallback loginCallback;

    public interface LoginCallback {
        MasterAccount onMailSettings(MailSettings settings) throws IOException, JSONException, RequestException, InvalidTokenException, AccountException;

        void onLoggedIn(MasterAccount masterAccount, MailSettings settings);

        void onErrorPair(AuthException.ErrorPair errorPair);

        void onMailError(MailError error);

        void onMailProvider(String uid, MailProvider mailProvider);

        void onError(Throwable t);
    }

    public LoginViewModel(LoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    private void doLogin(MailSettings settings) {
        try {
            String login = settings.getLogin();
            final MailProvider provider = MailProvider.Lookup.find(login);

            // A known provider short-circuits and no account is created: the callback gets the
            // settings' uid, which must be non-null, and the provider. This return skips the final
            // loading update.
            if (provider != null) {
                loginCallback.onMailProvider(Preconditions2.checkNotNull(settings.getUid()), provider);
                return;
            }

            MasterAccount masterAccount = loginCallback.onMailSettings(settings);
            loginCallback.onLoggedIn(masterAccount, settings);
        } catch (AuthException authException) {
            // An AuthException carrying a detail provider is handled like a known provider and
            // also returns early.
            if (authException.detail != null) {
                loginCallback.onMailProvider(Preconditions2.checkNotNull(settings.getUid()), authException.detail);
                return;
            }

            // Otherwise the error pair is reported first if present, and the message is parsed
            // into a MailError. SMTP_INCOMPLETE_PARAMS gets no further callback, a recognised
            // error goes to onMailError, and an unrecognised message goes to onError. The raw
            // message is posted as an Action in all three cases.
            AuthException.ErrorPair errorPair = authException.listener;
            if (errorPair != null) {
                loginCallback.onErrorPair(errorPair);
            }

            MailError mailError = MailError.fromMessage(authException.getMessage());
            if (mailError != MailError.SMTP_INCOMPLETE_PARAMS) {
                if (mailError != null) {
                    loginCallback.onMailError(mailError);
                } else {
                    loginCallback.onError(authException);
                }
            }

            errorLiveData.postValue(new Action(authException.getMessage(), authException));
        } catch (IOException exception) {
            // IO failures become a fixed "network error" Action, and any other throwable uses the
            // UNKNOWN_ERROR code.
            loginCallback.onError(exception);

            errorLiveData.postValue(new Action("network error", exception));
        } catch (Throwable throwable) {
            loginCallback.onError(throwable);

            errorLiveData.postValue(new Action(MailError.UNKNOWN_ERROR.errorCode, throwable));
        }

        loadingLiveData.postValue(false);
    }


    public void login(MailSettings settings) {
        loadingLiveData.postValue(true);
        addDisposable(Task.runAsync(() -> {
            doLogin(settings);
        }));
    }
}
