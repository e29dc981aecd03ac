/*
 * Callable that validates a candidate login on the server for the track's environment through the
 * view model's clientChooser, passing the track's id and the candidate. It returns the server's
 * string result and leaves request, IO and JSON exceptions to whatever runs it.
 */
package com.yandex.passport.authflow;

import com.yandex.passport.network.errors.RequestException;
import com.yandex.passport.domik.result.BaseActivity;

import java.io.IOException;
import java.util.concurrent.Callable;

import org.json.JSONException;

public final class TokenCallable implements Callable<String> {
    @Override
    public final String call() throws RequestException, IOException, JSONException {
        return viewModel.getClientChooser().getBackendClient(track.getEnvironment()).fetchServerTime(track.requireTrackId(), login);
    }

    public TokenCallable(LoginValidationViewModel viewModel, BaseActivity track, String login) {
        this.viewModel = viewModel;
        this.track = track;
        this.login = login;
    }

    public final LoginValidationViewModel viewModel;
    public final BaseActivity track;
    public final String login;
}
