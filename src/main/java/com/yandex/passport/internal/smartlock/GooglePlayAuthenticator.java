/*
 * The SmartLockHelper over Google Play services' saved passwords: reads, saves and deletes a
 * login's password, picks a hint for the login field and turns auto sign-in off. A request that
 * needs the user's consent opens Play services' own screen; its answer comes back through
 * handleActivityResult. Failures are reported to the analytics as errors.
 */
package com.yandex.passport.internal.smartlock;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialPickerConfig;
import com.google.android.gms.auth.api.credentials.CredentialRequest;
import com.google.android.gms.auth.api.credentials.Credentials;
import com.google.android.gms.auth.api.credentials.CredentialsClient;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.common.api.ResolvableApiException;
import com.yandex.passport.analytics.EventReporter;
import com.yandex.passport.ui.SmartLockHelper;

public class GooglePlayAuthenticator implements SmartLockHelper {

    public static final int REQUEST_READ = 1001;
    public static final int REQUEST_SAVE = 1002;
    public static final int REQUEST_HINT = 1003;

    public final EventReporter reporter;
    /** The client of the last screen that asked; delete needs one and is given no screen. */
    private CredentialsClient client;

    public GooglePlayAuthenticator(EventReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public void delete(String login) {
        if (client != null) {
            client.delete(new Credential.Builder(login).build());
        }
    }

    @Override
    public void requestCredentials(FragmentActivity activity, SmartLockCallbacks callbacks) {
        CredentialRequest request = new CredentialRequest.Builder().setPasswordLoginSupported(true).build();
        clientFor(activity).request(request).addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                callbacks.onCredentials(toCredentials(task.getResult().getCredential()), false);
            } else {
                resolveOrFail(activity, callbacks, task.getException(), REQUEST_READ);
            }
        });
    }

    @Override
    public void saveCredentials(FragmentActivity activity, SmartLockCallbacks callbacks, SmartLockCredentials credentials) {
        Credential.Builder builder = new Credential.Builder(credentials.getUsername()).setPassword(credentials.getPassword());
        if (credentials.getExtra() != null) {
            builder.setProfilePictureUri(Uri.parse(credentials.getExtra()));
        }
        clientFor(activity).save(builder.build()).addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                callbacks.onResult(false);
            } else {
                resolveOrFail(activity, callbacks, task.getException(), REQUEST_SAVE);
            }
        });
    }

    @Override
    public void handleActivityResult(SmartLockCallbacks callbacks, int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_READ && requestCode != REQUEST_SAVE && requestCode != REQUEST_HINT) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            callbacks.onError("smartlock.canceled");
            return;
        }
        if (requestCode == REQUEST_SAVE) {
            callbacks.onResult(false);
            return;
        }
        Credential credential = data != null ? data.getParcelableExtra(Credential.EXTRA_KEY) : null;
        callbacks.onCredentials(credential != null ? toCredentials(credential) : null, requestCode == REQUEST_READ);
    }

    @Override
    public void requestHint(FragmentActivity activity, SmartLockCallbacks callbacks) {
        HintRequest request = new HintRequest.Builder()
                .setHintPickerConfig(new CredentialPickerConfig.Builder().setShowCancelButton(true).build())
                .setEmailAddressIdentifierSupported(true)
                .build();
        try {
            activity.startIntentSenderForResult(clientFor(activity).getHintPickerIntent(request).getIntentSender(),
                    REQUEST_HINT, null, 0, 0, 0);
            callbacks.onResult(true);
        } catch (IntentSender.SendIntentException e) {
            reporter.reportError(e);
            callbacks.onError(String.valueOf(e.getMessage()));
        }
    }

    @Override
    public void disableAutoSignIn(FragmentActivity activity, SmartLockCallbacks callbacks) {
        clientFor(activity).disableAutoSignIn().addOnCompleteListener(task -> callbacks.onResult(false));
    }

    private CredentialsClient clientFor(FragmentActivity activity) {
        client = Credentials.getClient(activity);
        return client;
    }

    private static SmartLockCredentials toCredentials(Credential credential) {
        Uri picture = credential.getProfilePictureUri();
        return new SmartLockCredentials(credential.getId(), credential.getPassword(),
                picture != null ? picture.toString() : null);
    }

    /** Opens Play services' consent screen where it offers one; otherwise the request failed. */
    private void resolveOrFail(FragmentActivity activity, SmartLockCallbacks callbacks, Exception error, int requestCode) {
        if (error instanceof ResolvableApiException) {
            try {
                ((ResolvableApiException) error).startResolutionForResult(activity, requestCode);
                callbacks.onResult(true);
                return;
            } catch (IntentSender.SendIntentException e) {
                error = e;
            }
        }
        if (error != null) {
            reporter.reportError(error);
        }
        callbacks.onError(error != null ? String.valueOf(error.getMessage()) : "smartlock.failed");
    }
}
