/*
 * What the accounts' sync adapter (SyncService) does with a system account: the account synchronizer
 * syncs it (a legacy account is upgraded, a modern one's stale user info refreshed), and a failure is
 * counted in the sync's result for the system to retry.
 */
package com.yandex.passport.internal.core.sync;

import android.accounts.Account;
import android.content.Context;
import android.content.SyncResult;

import com.yandex.passport.account.refresh.AccountSynchronizer;
import com.yandex.passport.internal.Logger;
import com.yandex.passport.network.errors.InvalidTokenException;
import com.yandex.passport.network.errors.RequestException;

import java.io.IOException;

import org.json.JSONException;

public class AccountSyncHelper {
    public final Context context;
    public final AccountSynchronizer accountSynchronizer;

    public AccountSyncHelper(Context context, AccountSynchronizer accountSynchronizer) {
        this.context = context;
        this.accountSynchronizer = accountSynchronizer;
    }

    public void sync(Account account, SyncResult syncResult) {
        try {
            accountSynchronizer.sync(account, false);
        } catch (InvalidTokenException e) {
            Logger.warn("sync: master token rejected for " + account.name, e);
            syncResult.stats.numAuthExceptions++;
        } catch (IOException e) {
            Logger.warn("sync: no connection for " + account.name, e);
            syncResult.stats.numIoExceptions++;
        } catch (JSONException | RequestException e) {
            Logger.warn("sync: bad answer for " + account.name, e);
            syncResult.stats.numParseExceptions++;
        }
    }
}
