/*
 * Refreshes a master account's user info when the stored copy is stale or a refresh is forced. The
 * clock and freshness window decide whether a network call is needed. A non-null server reply
 * replaces and saves the user info. A null reply keeps the old body under a new stamp.
 */
package com.yandex.passport.account.refresh;

import app.util.CommonUtils;

import com.yandex.passport.analytics.AnalyticsTrackerEvent.AnalyticsEvent;
import com.yandex.passport.internal.AccountRecords;
import com.yandex.passport.internal.ApiConfig;
import com.yandex.passport.internal.Logger;
import com.yandex.passport.internal.MasterAccount;
import com.yandex.passport.internal.UserInfo2;
import com.yandex.passport.internal.network.backend.AuthApi;
import com.yandex.passport.internal.network.backend.EnvironmentUrls;
import com.yandex.passport.network.errors.InvalidTokenException;
import com.yandex.passport.network.errors.RequestException;

import java.io.IOException;

import org.json.JSONException;

public class TokenUseCase {

    public final AccountStore accountManager;
    public final EnvironmentUrls clientProvider;
    public final ApiConfig clock;
    /**
     * Maximum age, in the clock's time units, for user info to count as fresh. It is compared
     * against the difference between the current time and the retrieval time.
     */
    public final long freshnessWindow;

    public TokenUseCase(AccountStore accountManager,
            EnvironmentUrls clientProvider,
            ApiConfig clock,
            long freshnessWindow) {
        this.accountManager = accountManager;
        this.clientProvider = clientProvider;
        this.clock = clock;
        this.freshnessWindow = freshnessWindow;
    }

    /**
     * Returns null when no refresh was needed, so callers must handle null. Otherwise it returns
     * the refreshed or restamped account.
     */
    public MasterAccount refreshIfNecessary(AccountRecords input, boolean force, AnalyticsEvent event)
            throws InvalidTokenException, JSONException, IOException, RequestException {
        Logger.log("refreshModernAccountIfNecessary: refreshing " + input);
        UserInfo2 info = input.getUserInfo();
        int retrieved = info.getRetrievalTime();
        String tag = info.getETag();
        int now = clock.getCurrentTime();
        // Still within the freshness window: nothing to refresh
        if (!force && now >= retrieved && now - retrieved < freshnessWindow) {
            CommonUtils.logMessage("refreshModernAccountIfNecessary: fresh ", (Object) input);
            return null;
        }
        AuthApi client = clientProvider.getClient(input.getUid().getEnvironment());
        MasterAccount refreshedAccount;
        UserInfo2 securityToken;
        try {
            // The stored tag goes with the request, which lets the server return null when nothing
            // has changed.
            securityToken = client.fetchSecurityToken(input.getMasterToken(), tag);
        } catch (InvalidTokenException e) {
            // The account is flagged in the store before the exception propagates, and nothing
            // else is saved in that case.
            accountManager.invalidateMasterToken(input);
            throw e;
        }
        if (securityToken != null) {
            refreshedAccount = input.withUserInfo(securityToken);
            accountManager.save(refreshedAccount, event);
            Logger.log("refreshModernAccountIfNecessary: refreshed " + refreshedAccount);
            return refreshedAccount;
        } else {
            // No new data from the server: keep the current body with an updated stamp
            String key = UserInfo2.Companion.makeKey(now, tag);
            // Only the stored stamp is updated, with the same key then used to rebuild the
            // returned user info from the unchanged body.
            accountManager.touch(input, key);
            Logger.log("refreshModernAccountIfNecessary: touched " + input);
            return input.withUserInfo(UserInfo2.Companion.fromJsonWithTag(input.getUserInfo().getBody(), key));
        }
    }

}
