/*
 * Auto login started from an app screen: first a stored account (the facade's tryAutoLogin); when
 * none can be used and auto login from SmartLock is not switched off, the login and password the
 * user saved in Google SmartLock, signed in with in the filter's primary environment. Blocks the
 * calling thread while it waits for Google Play services.
 */
package com.yandex.passport.autologin;

import android.content.Context;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialRequest;
import com.google.android.gms.auth.api.credentials.CredentialRequestResult;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.yandex.metrica.IReporterInternal;
import com.yandex.passport.analytics.AnalyticsTrackerEvent;
import com.yandex.passport.api.PassportAccount;
import com.yandex.passport.api.PassportAutoLoginProperties;
import com.yandex.passport.api.PassportAutoLoginResult;
import com.yandex.passport.api.UserCredentials;
import com.yandex.passport.api.exception.PassportAutoLoginImpossibleException;
import com.yandex.passport.api.exception.PassportAutoLoginRetryRequiredException;
import com.yandex.passport.api.exception.PassportRuntimeUnknownException;
import com.yandex.passport.api.internal.PassportInternalApi;
import com.yandex.passport.internal.Environment;
import com.yandex.passport.internal.Logger;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class AutoLoginController {

    /** How long Google Play services may take to connect, and then to answer. */
    public static final long TIMEOUT_SECONDS = 10;

    public final PassportInternalApi api;
    public final IReporterInternal reporter;

    public AutoLoginController(PassportInternalApi api, IReporterInternal reporter) {
        this.api = api;
        this.reporter = reporter;
    }

    /**
     * Without a stored account and without saved credentials the facade's
     * PassportAutoLoginImpossibleException is thrown. SmartLock asking the user to pick among
     * several saved logins needs a screen: PassportAutoLoginRetryRequiredException.
     */
    public PassportAutoLoginResult tryAutoLogin(Context context, PassportAutoLoginProperties properties)
            throws PassportAutoLoginImpossibleException, PassportRuntimeUnknownException,
            PassportAutoLoginRetryRequiredException {
        try {
            return new Result(api.tryAutoLogin(properties));
        } catch (PassportAutoLoginImpossibleException e) {
            if (api.isAutoLoginFromSmartlockDisabled()) {
                throw e;
            }
            Credential credential = requestSmartLockCredential(context);
            if (credential == null || credential.getPassword() == null) {
                throw e;
            }
            UserCredentials userCredentials = new UserCredentials(
                    Environment.from(properties.getFilter().getPrimaryEnvironment()),
                    credential.getId(),
                    credential.getPassword());
            try {
                return new Result(api.authorizeByUserCredentials(userCredentials));
            } catch (Exception loginError) {
                reporter.reportError(AnalyticsTrackerEvent.GENERIC_ERROR_EVENT.getValue(), loginError);
                throw e;
            }
        }
    }

    /**
     * Null when Google Play services does not connect in time or SmartLock has no saved login.
     */
    private Credential requestSmartLockCredential(Context context) throws PassportAutoLoginRetryRequiredException {
        GoogleApiClient client = new GoogleApiClient.Builder(context).addApi(Auth.CREDENTIALS_API).build();
        CountDownLatch waitConnection = new CountDownLatch(1);
        client.registerConnectionCallbacks(new LatchConnectionCallbacks(this, waitConnection));
        client.registerConnectionFailedListener(result -> waitConnection.countDown());
        client.connect();
        try {
            waitConnection.await(TIMEOUT_SECONDS, TimeUnit.SECONDS);
            if (!client.isConnected()) {
                Logger.log("SmartLock: Google Play services not connected");
                return null;
            }
            CredentialRequest request = new CredentialRequest.Builder().setPasswordLoginSupported(true).build();
            CredentialRequestResult result =
                    Auth.CredentialsApi.request(client, request).await(TIMEOUT_SECONDS, TimeUnit.SECONDS);
            if (result.getStatus().isSuccess()) {
                return result.getCredential();
            }
            if (result.getStatus().getStatusCode() == CommonStatusCodes.RESOLUTION_REQUIRED) {
                throw new PassportAutoLoginRetryRequiredException();
            }
            return null;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        } finally {
            client.disconnect();
        }
    }

    /** The account an auto login signed in. */
    public static class Result implements PassportAutoLoginResult {
        public final PassportAccount account;

        public Result(PassportAccount account) {
            this.account = account;
        }
    }
}
