/*
 * Turns a legacy account into a master account. It picks the auth client for the account's
 * environment, exchanges the legacy token for fresh user info, then builds and saves the master
 * account. If the server rejects the token, the stored account is flagged through the account
 * store before the error is rethrown. Nothing is saved unless the fetch succeeds.
 */
package com.yandex.passport.account.refresh;

import android.accounts.Account;

import com.yandex.passport.analytics.AnalyticsTrackerEvent.AnalyticsEvent;
import com.yandex.passport.internal.LegacyAccount;
import com.yandex.passport.internal.Logger;
import com.yandex.passport.internal.MasterAccount;
import com.yandex.passport.internal.UserInfo2;
import com.yandex.passport.internal.network.backend.AuthApi;
import com.yandex.passport.internal.network.backend.EnvironmentUrls;
import com.yandex.passport.network.errors.InvalidTokenException;
import com.yandex.passport.network.errors.RequestException;

import java.io.IOException;

import org.json.JSONException;

public class LegacyAccountUpgrader {

    public final AccountStore accountManager;
    public final EnvironmentUrls clientProvider;

    public LegacyAccountUpgrader(AccountStore accountManager, EnvironmentUrls clientProvider) {
        this.accountManager = accountManager;
        this.clientProvider = clientProvider;
    }

    public MasterAccount upgrade(LegacyAccount account, AnalyticsEvent event)
            throws InvalidTokenException, JSONException, IOException, RequestException {
        Logger.log("upgradeLegacyAccount: upgrading " + account);
        // Taken before the network call so the invalid-token handler can still refer to the stored
        // Android account.
        Account modernAccount = account.getAccount();
        AuthApi client = clientProvider.getClient(account.getUid().getEnvironment());
        UserInfo2 upgradedUserInfo;
        try {
            upgradedUserInfo = client.fetchMasterToken(account.getMasterToken());
        } catch (InvalidTokenException e) {
            // The account store is told about the rejection first, and the exception is then
            // rethrown so the caller still sees the failure. Other network or parse errors leave
            // the store unchanged.
            accountManager.invalidateMasterToken(modernAccount);
            throw e;
        }
        MasterAccount upgradedAccount = account.withUserInfo(upgradedUserInfo);
        // Saved only after the conversion succeeds, tagged with the caller's analytics event.
        accountManager.save(upgradedAccount, event);
        Logger.log("upgradeLegacyAccount: upgraded " + upgradedAccount);
        return upgradedAccount;
    }

}
