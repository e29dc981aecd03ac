/*
 * Completes a social, lite or neophonish registration and then logs the user in.
 * completeRegistration raises loading and runs doCompleteRegistration in the background. That
 * method fetches a CSRF token, picks the backend completion call from the track's account state
 * and logs in through the controller with the matching analytics constant. It then hands an
 * updated track and a DomikResult to the callback; errors go to callback.onError rather than
 * errorLiveData.
 */
package com.yandex.passport.authflow;

import com.yandex.passport.internal.Logger;
import com.yandex.passport.internal.MasterAccount;
import com.yandex.passport.analytics.PassportConstants;
import com.yandex.passport.async.Task;
import com.yandex.passport.internal.di.LoginController;
import com.yandex.passport.internal.network.backend.AuthApi;
import com.yandex.passport.internal.network.backend.EnvironmentUrls;
import com.yandex.passport.domik.result.DomikResult;
import com.yandex.passport.internal.ui.social.SocialRegComponent;

public class ClientChooserHelper extends BaseViewModel {
    public final LoginController authorizer;
    public final EnvironmentUrls socialRepository;
    public final SocialAuthCallback callback;

    public ClientChooserHelper(LoginController authorizer, EnvironmentUrls socialRepository, SocialAuthCallback callback) {
        this.authorizer = authorizer;
        this.socialRepository = socialRepository;
        this.callback = callback;
    }

    private void doCompleteRegistration(SocialRegComponent socialTrack, String trackId, String login) {
        try {
            AuthApi authApi = socialRepository.getBackendClient(socialTrack.getEnvironment());
            // One token is fetched per attempt and passed to whichever completion call the state
            // selects.
            String csrf = authApi.fetchCsrfToken(socialTrack.getLogin());
            MasterAccount masterAccount;
            PassportConstants passportConstants;

            // The account state string chooses both the endpoint and the PassportConstants value
            // later given to loginWithHandle. For example, "complete_social_with_login"
            // sends the login and still uses SOCIAL_REGISTRATION, while "complete_social" sends no
            // login.
            if ("complete_social".equals(socialTrack.getAccountState())) {
                authApi.submitPhoneCode(socialTrack.getMasterAccountInfo(), trackId, csrf, socialTrack.getPassword(), socialTrack.requireFirstName(), socialTrack.requireLastName());
                passportConstants = PassportConstants.SOCIAL_REGISTRATION;
            } else if ("complete_social_with_login".equals(socialTrack.getAccountState())) {
                authApi.commitRegistration(socialTrack.getMasterAccountInfo(), trackId, csrf, login, socialTrack.getPassword(), socialTrack.requireFirstName(), socialTrack.requireLastName());
                passportConstants = PassportConstants.SOCIAL_REGISTRATION;
            } else if ("complete_lite".equals(socialTrack.getAccountState())) {
                // For a lite account, the track's own id replaces the caller's trackId whenever
                // the track has one, and that replaced id is what withTrackId stores in the
                // track sent to the callback.
                if (socialTrack.getTrackId() != null) {
                    trackId = socialTrack.getTrackId();
                }
                authApi.submitPhoneConfirmation(socialTrack.getMasterAccountInfo(), trackId, csrf, login, socialTrack.getPassword(), socialTrack.requireFirstName(), socialTrack.requireLastName());
                passportConstants = PassportConstants.LITE_REGISTRATION;
            } else if ("complete_neophonish".equals(socialTrack.getAccountState())) {
                authApi.updateProfile(socialTrack.getMasterAccountInfo(), trackId, csrf, login, socialTrack.getPassword(), socialTrack.requireFirstName(), socialTrack.requireLastName());
                passportConstants = PassportConstants.NEOPHONISH_REGISTRATION;
            } else {
                // An unrecognised state is logged and reported through onError, and the method
                // clears loading and returns before the login step.
                Logger.logError("Unknown social account state: " + socialTrack.getAccountState());
                callback.onError(new Exception("Unknown account state: " + socialTrack.getAccountState()));
                loadingLiveData.postValue(false);
                return;
            }
            masterAccount = authorizer.loginWithHandle(socialTrack.getEnvironment(), socialTrack.getMasterAccountInfo(), passportConstants);
            DomikResult s = DomikResult.DomikResultFactory.create(masterAccount, null, socialTrack.getLoginAction());
            // The track handed on carries the login and track id actually used, so later steps
            // reuse them.
            callback.onSocialAuth(socialTrack.withLogin(login).withTrackId(trackId), s);

        } catch (Exception e) {
            callback.onError(e);
        }
        // Reached after success and after a caught exception alike.
        loadingLiveData.postValue(false);

    }

    public void completeRegistration(SocialRegComponent socialTrack, String login, String trackId) {
        loadingLiveData.postValue(true);
        // completeRegistration receives (login, trackId) but doCompleteRegistration takes
        // (trackId, login), so the lambda reorders them.
        addDisposable(Task.runAsync(() -> {
            doCompleteRegistration(socialTrack, trackId, login);
        }));
    }

    public interface SocialAuthCallback {
        void onSocialAuth(SocialRegComponent socialRegComponent, DomikResult s);

        void onError(Exception exception);
    }
}
