/*
 * The auth SDK screen where the user grants an app a token for its scopes. Its intent carries the
 * request as an AccountRequest bundle (or the separate extras), which
 * AuthSdkProperties.fromBundleAndActivity reads. The consent sheet (AuthBottomSheetFragment) runs
 * the flow; the granted token comes back through the shared AuthViewModel to handleResult, which
 * returns it with the account's uid, the granted scopes and, for a turbo app, the signed user info.
 * A declined request returns RESULT_CANCELED. Both results carry the error codes the flow met.
 */
package com.yandex.passport.internal.ui.authsdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.yandex.passport.auth.result.AuthBottomSheetFragment;
import com.yandex.passport.auth.result.AuthSdkObserver;
import com.yandex.passport.auth.result.AuthSdkProperties;
import com.yandex.passport.auth.result.AuthViewModel;
import com.yandex.passport.auth.result.ConsentResult;
import com.yandex.passport.delivery.AccountRequest;
import com.yandex.passport.ui.shared.AuthSdkHost;

public class AuthSdkActivity extends AuthSdkHost {

    public static final String KEY_ACCESS_TOKEN = "com.yandex.passport.ACCESS_TOKEN";
    public static final String KEY_UID = "com.yandex.passport.UID";
    public static final String KEY_CLIENT_ID = "com.yandex.passport.CLIENT_ID";
    public static final String KEY_JWT_TOKEN = "com.yandex.passport.JWT_TOKEN";
    public static final String KEY_GRANTED_SCOPES = "com.yandex.passport.GRANTED_SCOPES";
    public static final String KEY_FLOW_ERRORS = "com.yandex.passport.FLOW_ERRORS";

    public static final Companion Companion = new Companion();

    private AuthViewModel authViewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final AuthSdkProperties properties = AuthSdkProperties.fromBundleAndActivity(getIntent().getExtras(), this);
        authViewModel = ViewModelProviders.of(this).get(AuthViewModel.class);
        authViewModel.getResultLiveData().observe(this, new AuthSdkObserver(this));
        authViewModel.getFinishedLiveData().observe(this, finished -> {
            setResult(RESULT_CANCELED, new Intent().putStringArrayListExtra(KEY_FLOW_ERRORS, authViewModel.getErrors()));
            finish();
        });
        if (savedInstanceState == null) {
            AuthBottomSheetFragment.newInstance(properties).show(getSupportFragmentManager(), AuthBottomSheetFragment.TAG);
        }
    }

    public void handleResult(@NonNull ConsentResult result) {
        final Intent data = new Intent();
        data.putExtra(KEY_ACCESS_TOKEN, result.getResult().getToken());
        data.putExtra(KEY_UID, result.getUid().getValue());
        data.putExtra(KEY_CLIENT_ID, result.getClientId());
        if (result.getExtraInfo() != null) {
            data.putExtra(KEY_JWT_TOKEN, result.getExtraInfo().getValue());
        }
        data.putStringArrayListExtra(KEY_GRANTED_SCOPES, result.getScopeCodes());
        data.putStringArrayListExtra(KEY_FLOW_ERRORS, authViewModel.getErrors());
        setResult(RESULT_OK, data);
        finish();
    }

    /** The intent factory, reached as AuthSdkActivity.Companion. */
    public static final class Companion {

        private Companion() {
        }

        @NonNull
        public Intent createIntent(@NonNull Context context, @NonNull AccountRequest accountRequest) {
            final Intent intent = new Intent(context, AuthSdkActivity.class);
            intent.putExtras(accountRequest.toBundle());
            return intent;
        }
    }
}
