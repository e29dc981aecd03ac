/*
 * Accepts, for a stored account, a sign-in that another device started: the url that device shows
 * carries its track id and secret, and the account's master token confirms the sign-in in that
 * track on the backend of the uid's environment.
 */
package com.yandex.passport.internal.di;

import android.net.Uri;

import com.yandex.passport.account.refresh.AccountStorage;
import com.yandex.passport.api.exception.PassportAccountNotFoundException;
import com.yandex.passport.api.exception.PassportInvalidUrlException;
import com.yandex.passport.internal.MasterAccount;
import com.yandex.passport.internal.Uid;
import com.yandex.passport.internal.network.backend.EnvironmentUrls;
import com.yandex.passport.network.errors.InvalidTokenException;
import com.yandex.passport.network.errors.RequestException;

import java.io.IOException;

import javax.inject.Inject;

import org.json.JSONException;

public class UrlAuthenticator {

    public final EnvironmentUrls environmentUrls;
    public final AccountStorage accountStorage;

    @Inject
    public UrlAuthenticator(EnvironmentUrls environmentUrls, AccountStorage accountStorage) {
        this.environmentUrls = environmentUrls;
        this.accountStorage = accountStorage;
    }

    /**
     * A url without track_id or secret is not one to accept. True once the backend has taken the
     * confirmation (a sign-in already accepted counts as taken).
     */
    public boolean authorize(Uid uid, Uri url) throws PassportAccountNotFoundException, PassportInvalidUrlException,
            IOException, JSONException, RequestException, InvalidTokenException {
        String trackId = url.getQueryParameter("track_id");
        String secret = url.getQueryParameter("secret");
        if (trackId == null || secret == null) {
            throw new PassportInvalidUrlException();
        }
        MasterAccount account = accountStorage.retrieveAccounts().findByUid(uid);
        if (account == null) {
            throw new PassportAccountNotFoundException(uid);
        }
        environmentUrls.getUrlProvider(uid.getEnvironment()).updateAccountSettings(account.getMasterToken(), trackId, secret);
        return true;
    }
}
