/*
 * Fetches login suggestions for a social registration track on a background task.
 * requestSuggestions raises loading and schedules doRequestSuggestions. That method asks the
 * environment's AuthApi for a list using the track's id, email, suggested language and
 * names, then passes a copy of the track carrying those suggestions to the callback. Any throwable
 * lowers loading and posts a mapped Action.
 */
package com.yandex.passport.authflow;

import com.yandex.passport.async.Task;
import com.yandex.passport.internal.network.backend.AuthApi;
import com.yandex.passport.internal.network.backend.EnvironmentUrls;
import com.yandex.passport.ui.shared.DomikErrors;
import com.yandex.passport.internal.ui.social.SocialRegComponent;

import java.util.List;

public class AuthInteractor extends BaseViewModel {
    public final EnvironmentUrls repository;
    public final DomikErrors errorMapper;
    public final UserInfoCallback callback;

    public AuthInteractor(EnvironmentUrls repositoryFactory, DomikErrors errorMapper, UserInfoCallback callback) {
        this.repository = repositoryFactory;
        this.errorMapper = errorMapper;
        this.callback = callback;
    }

    private void doRequestSuggestions(SocialRegComponent socialTrack) {
        try {
            AuthApi authApi = repository.getBackendClient(socialTrack.getEnvironment());
            List<String> suggestions = authApi.fetchAccountList(socialTrack.getTrackId(), socialTrack.getEmail(), socialTrack.requireSuggestedLanguage(), socialTrack.getFirstName(), socialTrack.getLastName());
            callback.onUserInfo(socialTrack.withLoginSuggestions(suggestions));
        } catch (Throwable e) {
            loadingLiveData.postValue(false);
            errorLiveData.postValue(errorMapper.toAction(e));
        }
    }

    public void requestSuggestions(SocialRegComponent socialTrack) {
        loadingLiveData.postValue(true);
        addDisposable(Task.runAsync(() -> {
            doRequestSuggestions(socialTrack);
        }));
    }

    public interface UserInfoCallback {
        void onUserInfo(SocialRegComponent socialRegComponent);
    }
}
