/*
 * The auth SDK screen where the user grants an app a token for its scopes. Its intent carries the
 * request as an AccountRequest bundle, which AuthSdkProperties.fromBundleAndActivity reads.
 */
package com.yandex.passport.internal.ui.authsdk;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.yandex.passport.delivery.AccountRequest;

public class AuthSdkActivity extends AppCompatActivity {

    public static final Companion Companion = new Companion();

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
