/*
 * Callable that logs in with the credentials held in a CookieRequest by delegating to the view
 * model's loginHelper with its analytics object, and returns the resulting MasterAccount. It
 * starts no thread itself and declares the account, request, token, auth, IO and JSON exceptions
 * the helper may throw, leaving their handling to whatever runs it.
 */
package com.yandex.passport.authflow;

import com.yandex.passport.internal.CookieRequest;
import com.yandex.passport.internal.MasterAccount;
import com.yandex.passport.account.refresh.AccountException;
import com.yandex.passport.network.errors.AuthResult;
import com.yandex.passport.network.errors.InvalidTokenException;
import com.yandex.passport.network.errors.RequestException;

import java.io.IOException;
import java.util.concurrent.Callable;

import org.json.JSONException;

public final class AuthCallable implements Callable<MasterAccount> {
    @Override
    public final MasterAccount call() throws AccountException, RequestException, InvalidTokenException, AuthResult, IOException, JSONException {
        return viewModel.getLoginHelper().loginWithTrackCredentials(request, viewModel.getAnalyticsFromValue());
    }

    public AuthCallable(CookieLoginViewModel viewModel, CookieRequest request) {
        this.viewModel = viewModel;
        this.request = request;
    }

    public final CookieLoginViewModel viewModel;
    public final CookieRequest request;
}
