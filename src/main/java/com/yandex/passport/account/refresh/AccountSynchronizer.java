/*
 * Syncs one stored account with its backend (the sync adapter's and AccountActions' sync): a
 * legacy account is upgraded to a modern one, a modern one has its user info refreshed when it is
 * stale or the sync is forced. Each outcome and each failure goes to the sync reporter; a failure
 * is then thrown on.
 */
package com.yandex.passport.account.refresh;

import android.accounts.Account;

import com.yandex.passport.analytics.AnalyticsTrackerEvent.CoreEvent;
import com.yandex.passport.analytics.SyncEventReporter;
import com.yandex.passport.internal.AccountRecords;
import com.yandex.passport.internal.LegacyAccount;
import com.yandex.passport.internal.Logger;
import com.yandex.passport.internal.MasterAccount;
import com.yandex.passport.internal.core.lookup.AccountsComparer;
import com.yandex.passport.network.errors.InvalidTokenException;
import com.yandex.passport.network.errors.RequestException;

import java.io.IOException;

import org.json.JSONException;

public class AccountSynchronizer {

    public final String packageName;
    public final UserDao userDao;
    public final TokenUseCase tokenUseCase;
    public final LegacyAccountUpgrader legacyAccountUpgrader;
    public final AccountDao accountDao;
    public final AccountsComparer accountsComparer;
    public final AccountStorage accountStorage;
    public final SyncEventReporter syncEventReporter;

    public AccountSynchronizer(String packageName, UserDao userDao, TokenUseCase tokenUseCase,
                               LegacyAccountUpgrader legacyAccountUpgrader, AccountDao accountDao,
                               AccountsComparer accountsComparer, AccountStorage accountStorage,
                               SyncEventReporter syncEventReporter) {
        this.packageName = packageName;
        this.userDao = userDao;
        this.tokenUseCase = tokenUseCase;
        this.legacyAccountUpgrader = legacyAccountUpgrader;
        this.accountDao = accountDao;
        this.accountsComparer = accountsComparer;
        this.accountStorage = accountStorage;
        this.syncEventReporter = syncEventReporter;
    }

    /**
     * The account is looked up by its name among the stored accounts; one that is not stored (or
     * whose data builds no account) is reported and left alone. force refreshes a modern account's
     * user info even while it is fresh.
     */
    public void sync(Account account, boolean force)
            throws InvalidTokenException, IOException, JSONException, RequestException {
        final MasterAccount masterAccount = accountStorage.retrieveAccounts().findByName(account.name);
        if (masterAccount == null) {
            Logger.log("sync: account not found " + account.name);
            syncEventReporter.reportAccountNotFound();
            return;
        }
        try {
            if (masterAccount instanceof LegacyAccount) {
                final MasterAccount upgraded =
                        legacyAccountUpgrader.upgrade((LegacyAccount) masterAccount, CoreEvent.SYNCHRONIZATION);
                syncEventReporter.reportLegacyAccountUpgraded(upgraded.getUid().getValue());
            } else {
                final MasterAccount refreshed = tokenUseCase.refreshIfNecessary(
                        (AccountRecords) masterAccount, force, CoreEvent.SYNCHRONIZATION);
                if (refreshed != null) {
                    syncEventReporter.reportAccountRefreshed(refreshed.getUid().getValue());
                }
            }
        } catch (InvalidTokenException | IOException | JSONException | RequestException e) {
            syncEventReporter.reportSyncFailed(e);
            throw e;
        }
    }
}
