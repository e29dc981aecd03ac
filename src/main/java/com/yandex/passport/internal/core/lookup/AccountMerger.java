/*
 * Links one stored account to another (linkAccounts): the parent account's environment backend
 * binds the child account to the parent by the two master tokens. The failures come back as the
 * public exceptions the call declares.
 */
package com.yandex.passport.internal.core.lookup;

import com.yandex.passport.account.refresh.AccountStorage;
import com.yandex.passport.account.refresh.AccountStore;
import com.yandex.passport.api.exception.PassportAccountNotAuthorizedException;
import com.yandex.passport.api.exception.PassportAccountNotFoundException;
import com.yandex.passport.api.exception.PassportFailedResponseException;
import com.yandex.passport.api.exception.PassportIOException;
import com.yandex.passport.internal.AccountsSnapshot;
import com.yandex.passport.internal.MasterAccount;
import com.yandex.passport.internal.Uid;
import com.yandex.passport.internal.network.backend.EnvironmentUrls;
import com.yandex.passport.network.errors.InvalidTokenException;
import com.yandex.passport.network.errors.RequestException;

import java.io.IOException;

import org.json.JSONException;

public class AccountMerger {

    public final AccountStorage accountStorage;
    public final AccountStore accountStore;
    public final EnvironmentUrls environmentUrls;

    public AccountMerger(AccountStorage accountStorage, AccountStore accountStore, EnvironmentUrls environmentUrls) {
        this.accountStorage = accountStorage;
        this.accountStore = accountStore;
        this.environmentUrls = environmentUrls;
    }

    /**
     * Both accounts come from one snapshot; childUid is checked first. A missing master token
     * (InvalidTokenException) means the user has to log in again.
     */
    public void merge(Uid childUid, Uid parentUid)
            throws PassportAccountNotFoundException, PassportAccountNotAuthorizedException,
            PassportFailedResponseException, PassportIOException {
        final AccountsSnapshot snapshot = accountStorage.retrieveAccounts();
        final MasterAccount child = snapshot.findByUid(childUid);
        if (child == null) {
            throw new PassportAccountNotFoundException(childUid);
        }
        final MasterAccount parent = snapshot.findByUid(parentUid);
        if (parent == null) {
            throw new PassportAccountNotFoundException(parentUid);
        }
        try {
            environmentUrls.getUrlProvider(parentUid.getEnvironment())
                    .isSameAccount(parent.getMasterToken(), child.getMasterToken());
        } catch (InvalidTokenException e) {
            throw new PassportAccountNotAuthorizedException();
        } catch (RequestException e) {
            throw new PassportFailedResponseException(e.getMessage());
        } catch (IOException e) {
            throw new PassportIOException(e);
        } catch (JSONException e) {
            throw new PassportIOException(new IOException(e));
        }
    }
}
