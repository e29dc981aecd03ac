/*
 * Backs the account selector: it loads the stored accounts, removes one, and logs in with a chosen
 * one, publishing results through LiveData. Each operation posts loading true first and false when
 * it finishes. Lists arrive through the AccountsListViewModel callback, login outcomes through
 * loginResults or failedAccounts, and errors through the inherited error stream. Every update uses
 * postValue, so it may come from any thread.
 */
package com.yandex.passport.accountselector;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.yandex.passport.api.PassportLoginAction;
import com.yandex.passport.api.exception.PassportCredentialsNotFoundException;
import com.yandex.passport.internal.AuthOptions;
import com.yandex.passport.internal.Config;
import com.yandex.passport.internal.DomikEnvironment;
import com.yandex.passport.internal.LoginProperties;
import com.yandex.passport.internal.MasterAccount;
import com.yandex.passport.analytics.EventReporter;
import com.yandex.passport.async.Task;
import com.yandex.passport.authflow.AccountsListViewModel;
import com.yandex.passport.account.refresh.AccountStorage;
import com.yandex.passport.account.refresh.AccountStore;
import com.yandex.passport.internal.core.auth.AccountChangeHelper;
import com.yandex.passport.network.errors.InvalidTokenException;
import com.yandex.passport.network.errors.PaymentAuthRequired;
import com.yandex.passport.network.errors.RequestException;
import com.yandex.passport.domik.result.DomikResult;
import com.yandex.passport.domik.result.DomikStateHolder;
import com.yandex.passport.internal.ui.base2.BaseViewModel;
import com.yandex.passport.internal.ui.theme.MutableLiveData2;

import java.io.IOException;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;

public class AccountSelectorViewModel extends BaseViewModel {
    public final LoginProperties accounts;
    public final EventReporter preferences;
    /**
     * Supplies the per-environment AuthOptions used by login.
     */
    public final Config passportAccountManager;
    public final AccountStore removeAccountUseCase;
    public final AccountsListViewModel accountsUpdater;
    /**
     * Filled only by the loader callback set up in the constructor.
     */
    public final MutableLiveData<List<MasterAccount>> accountsLiveData = new MutableLiveData<>();
    public final MutableLiveData2<DomikResult> loginResults = new MutableLiveData2<>();
    public final MutableLiveData2<MasterAccount> failedAccounts = new MutableLiveData2<>();
    public final AccountChangeHelper accountsRepository;

    @Inject
    public AccountSelectorViewModel(Config config, LoginProperties properties, AccountStorage accountStorage, AccountStore accountStore, AccountChangeHelper accountsRepository, EventReporter eventReporter) {
        this.passportAccountManager = config;
        this.accounts = properties;
        this.removeAccountUseCase = accountStore;
        this.accountsRepository = accountsRepository;
        this.preferences = eventReporter;
        // The loader's callback publishes the account list and clears loading; it ignores its
        // first and third arguments.
        this.accountsUpdater = addInteraction(new AccountsListViewModel(accountStorage, (snapshot, masterAccounts, properties2) -> {
            this.accountsLiveData.postValue(masterAccounts);
            this.getLoadingState().postValue(Boolean.valueOf(false));
        }));
    }

    /**
     * Static accessor that lets RemoveAccountCallback reach the inherited errorMapper.
     */
    public static DomikStateHolder getErrorMapper(AccountSelectorViewModel viewModel) {
        return viewModel.errorMapper;
    }

    /**
     * Reports the removal and shows loading, then asks AccountStore to remove the account.
     * RemoveAccountCallback then reloads the list on success or posts a mapped error on failure,
     * and clears loading in both cases.
     */
    public void removeAccount(MasterAccount masterAccount) {
        this.preferences.reportAccountRemoved(masterAccount);
        this.getLoadingState().postValue(Boolean.valueOf(true));
        removeAccountUseCase.removeAccount(masterAccount, new RemoveAccountCallback(this), true);
    }

    public LiveData<List<MasterAccount>> getAccounts() {
        return this.accountsLiveData;
    }

    /**
     * The loader callback set up in the constructor clears loading once the list arrives.
     */
    public void updateAccounts() {
        this.getLoadingState().postValue(Boolean.valueOf(true));
        this.accountsUpdater.load(this.accounts);
    }

    /**
     * AuthOptions are resolved on the caller's thread; if the account's environment has none,
     * login throws before any task starts.
     */
    public void login(MasterAccount masterAccount) {
        this.getLoadingState().postValue(Boolean.valueOf(true));
        AuthOptions authOptions = this.passportAccountManager.getCredentials(masterAccount.getUid().getEnvironment());
        if (authOptions == null) {
            RuntimeException runtimeException = new RuntimeException(new PassportCredentialsNotFoundException(masterAccount.getUid().getEnvironment()));
            throw runtimeException;
        }
        this.addCanceller(Task.runAsync(() -> {
            try {
                DomikEnvironment domikEnvironment = this.accountsRepository.createEnvironment(masterAccount, authOptions, this.passportAccountManager, null);
                this.loginResults.postValue(DomikResult.DomikResultFactory.create(masterAccount, domikEnvironment, PassportLoginAction.CAROUSEL));
            } catch (InvalidTokenException unused) {
                this.failedAccounts.postValue(masterAccount);
            } catch (PaymentAuthRequired exception) {
                this.loginResults.postValue(DomikResult.DomikResultFactory.create(masterAccount, null, PassportLoginAction.CAROUSEL, exception.getArguments()));
            } catch (IOException | JSONException | RequestException exception) {
                this.getAuthResult().postValue(this.errorMapper.exceptionToErrorCode(exception));
            }
            // Runs after success and after every caught case.
            this.getLoadingState().postValue(Boolean.valueOf(false));
        }));
    }
}
