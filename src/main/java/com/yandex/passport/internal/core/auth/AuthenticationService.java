/*
 * The account type's authenticator, which AccountManager binds in the library's process (the manifest declares it
 * with xml/passport_authenticator). Adding an account opens the router; a token is the client token
 * AuthenticatorBundles gets for the stored account, as getToken does. The other calls have nothing to do.
 */
package com.yandex.passport.internal.core.auth;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.yandex.passport.di.PassportProcessComponent;
import com.yandex.passport.internal.core.authenticator.AuthenticatorBundles;
import com.yandex.passport.internal.di.DaggerWrapper;

public class AuthenticationService extends Service {
    private Authenticator authenticator;

    @Override
    public void onCreate() {
        super.onCreate();
        authenticator = new Authenticator(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return AccountManager.ACTION_AUTHENTICATOR_INTENT.equals(intent.getAction()) ? authenticator.getIBinder() : null;
    }

    private static class Authenticator extends AbstractAccountAuthenticator {
        private final Context context;

        Authenticator(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType,
                                 String[] requiredFeatures, Bundle options) {
            return AuthenticatorBundles.createAddAccountResult(context, response);
        }

        @Override
        public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
            return null;
        }

        @Override
        public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType,
                                   Bundle options) {
            final PassportProcessComponent component = DaggerWrapper.getComponent();
            return AuthenticatorBundles.getAuthToken(context, component.getAccountsRetriever(),
                    component.getAccountChangeHelper(), response, account, authTokenType, options);
        }

        @Override
        public String getAuthTokenLabel(String authTokenType) {
            return null;
        }

        @Override
        public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType,
                                        Bundle options) {
            return null;
        }

        @Override
        public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
            return AuthenticatorBundles.createBooleanResult(false);
        }
    }
}
