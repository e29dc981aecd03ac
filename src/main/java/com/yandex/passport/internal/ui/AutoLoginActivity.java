/*
 * The dialog that tells the user an account was logged in automatically. Its intent carries the
 * account's uid and the auto-login parameters.
 */
package com.yandex.passport.internal.ui;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.yandex.passport.internal.AutoLoginParams;
import com.yandex.passport.internal.Uid;

public class AutoLoginActivity extends AppCompatActivity {

    public static final String KEY_AUTO_LOGIN_PARAMS = "auto-login-params";

    public static final Companion Companion = new Companion();

    /** The intent factory, reached as AutoLoginActivity.Companion. */
    public static final class Companion {

        private Companion() {
        }

        @NonNull
        public Intent createIntent(@NonNull Context context, @NonNull Uid uid, @NonNull AutoLoginParams params) {
            final Intent intent = new Intent(context, AutoLoginActivity.class);
            intent.putExtras(uid.toBundle());
            intent.putExtra(KEY_AUTO_LOGIN_PARAMS, params);
            return intent;
        }
    }
}
