/*
 * Asks an account's environment backend how one stored account stands to another: whether it is
 * already linked to it, may be linked, or not. getLinkageCode hands the state's code on.
 */
package com.yandex.passport.internal.core.lookup;

import com.yandex.passport.internal.MasterAccount;
import com.yandex.passport.internal.model.AccessState;
import com.yandex.passport.internal.network.backend.EnvironmentUrls;
import com.yandex.passport.network.errors.InvalidTokenException;
import com.yandex.passport.network.errors.RequestException;

import java.io.IOException;

import javax.inject.Inject;

import org.json.JSONException;

public class AccountsComparer {

    public final EnvironmentUrls environmentUrls;

    @Inject
    public AccountsComparer(EnvironmentUrls environmentUrls) {
        this.environmentUrls = environmentUrls;
    }

    /**
     * The parent account's master token authorizes the request and the account's own master token
     * is the one asked about, on the parent's environment.
     */
    public AccessState compare(MasterAccount account, MasterAccount parentAccount)
            throws IOException, JSONException, InvalidTokenException, RequestException {
        return environmentUrls.getUrlProvider(parentAccount.getUid().getEnvironment())
                .fetchTrackCredentials(parentAccount.getMasterToken(), account.getMasterToken())
                .getAccessState();
    }
}
