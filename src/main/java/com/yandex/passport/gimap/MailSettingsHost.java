/*
 * The mail sign-in activity's shared state, kept by its ViewModel store for all its screens: the
 * current MailSettings, the environment, and what ends the flow: the account signed in
 * (getAccountLiveData) or the known service the address belongs to (getProviderLiveData).
 */
package com.yandex.passport.gimap;

import android.util.Pair;

import androidx.arch.core.util.Function;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.yandex.passport.internal.Environment;
import com.yandex.passport.internal.MasterAccount;

public class MailSettingsHost extends ViewModel {
    private final Environment environment;
    private MailSettings state;
    private final MutableLiveData<MasterAccount> accountLiveData = new MutableLiveData<>();
    private final MutableLiveData<Pair<String, MailProvider>> providerLiveData = new MutableLiveData<>();

    public MailSettingsHost(Environment environment, MailSettings state) {
        this.environment = environment;
        this.state = state;
    }

    public Environment getEnvironment() {
        return environment;
    }

    public synchronized MailSettings getState() {
        return state;
    }

    /** Replaces the settings with what the function makes of them, and returns the new ones. */
    public synchronized MailSettings runOnSettings(Function<MailSettings, MailSettings> function) {
        state = function.apply(state);
        return state;
    }

    public synchronized void saveAccount(MasterAccount masterAccount, MailSettings mailSettings) {
        state = mailSettings;
    }

    public MutableLiveData<MasterAccount> getAccountLiveData() {
        return accountLiveData;
    }

    /** The address belongs to a known service: the flow goes back to sign in with that one. */
    public void saveProvider(String login, MailProvider mailProvider) {
        providerLiveData.postValue(new Pair<>(login, mailProvider));
    }

    public MutableLiveData<Pair<String, MailProvider>> getProviderLiveData() {
        return providerLiveData;
    }
}
