/*
 * Loads the stored accounts, narrows them with the filter from the login properties, and reports
 * the snapshot, filtered list and properties to the callback. All of this runs on a background
 * task registered for cancellation; load never changes the loading flag.
 */
package com.yandex.passport.authflow;

import androidx.annotation.NonNull;

import com.yandex.passport.internal.AccountFilter;
import com.yandex.passport.internal.AccountsSnapshot;
import com.yandex.passport.internal.Logger;
import com.yandex.passport.internal.LoginProperties;
import com.yandex.passport.internal.MasterAccount;
import com.yandex.passport.account.refresh.AccountStorage;
import com.yandex.passport.async.Task;

import java.util.ArrayList;
import java.util.List;

public class AccountsListViewModel extends BaseViewModel {
    @NonNull
    public final AccountStorage accountsRepository;
    @NonNull
    public final AccountsListCallback callback;

    public interface AccountsListCallback {
        void onAccountsLoaded(@NonNull AccountsSnapshot snapshot,
                              @NonNull List<MasterAccount> filteredAccounts,
                              @NonNull LoginProperties properties);
    }

    public AccountsListViewModel(@NonNull AccountStorage accountsRepository,
                                 @NonNull AccountsListCallback callback) {
        this.accountsRepository = accountsRepository;
        this.callback = callback;
    }

    private void loadAccounts(@NonNull LoginProperties properties) {

        AccountsSnapshot snapshot = null;
        List<MasterAccount> filteredAccounts = null;

        try {
            snapshot = accountsRepository.retrieveAccounts();
            filteredAccounts = snapshot.getMasterAccounts();
        } catch (SecurityException e) {
            // Lacking permission to read accounts is not fatal: it is logged, and the flow
            // continues with an empty snapshot and list, so the callback still runs.
            Logger.logError("SecurityException: ", e);

            filteredAccounts = new ArrayList<>();
            snapshot = new AccountsSnapshot(new ArrayList<>());
        }

        // final filter based on application filter
        AccountFilter filter = properties.getFilter();

        // With social authorization enabled in the visual properties, the social-authorization
        // rule is added to a copy of the filter, and an exclude-lite flag then adds its rule the
        // same way. Each builder starts from the current filter, so both rules stack.
        if (properties.getVisualProperties().isSocialAuthorizationEnabled()) {
            filter = new AccountFilter.AccountFilterBuilder(filter)
                    .applySocialAuthorization()
                    .build();
        }

        if (filter.getExcludeLite()) {
            filter = new AccountFilter.AccountFilterBuilder(filter).excludeLite().build();
        }

        filteredAccounts = filter.filter(filteredAccounts);

        // The snapshot passed on is unfiltered; only the list reflects the filter.
        callback.onAccountsLoaded(snapshot, filteredAccounts, properties);
    }

    public void load(@NonNull LoginProperties loginProperties) {
        addDisposable(Task.runAsync(() -> loadAccounts(loginProperties)));
    }
}
