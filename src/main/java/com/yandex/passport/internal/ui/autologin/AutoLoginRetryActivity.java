/*
 * The screen that retries an auto-login with the user's login and password. Its intent carries the
 * auto-login parameters, the credentials and whether the last try failed on a wrong password.
 */
package com.yandex.passport.internal.ui.autologin;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.yandex.passport.api.UserCredentials;
import com.yandex.passport.internal.AutoLoginParams;

public class AutoLoginRetryActivity extends AppCompatActivity {

    public static final String KEY_AUTO_LOGIN_PARAMS = "auto-login-params";
    public static final String KEY_USER_CREDENTIALS = "user-credentials";
    public static final String KEY_WRONG_PASSWORD_ERROR = "wrong-password-error";

    @NonNull
    public static Intent createIntent(@NonNull Context context, @NonNull AutoLoginParams params,
                                      @NonNull UserCredentials credentials, boolean wrongPasswordError) {
        final Intent intent = new Intent(context, AutoLoginRetryActivity.class);
        intent.putExtra(KEY_AUTO_LOGIN_PARAMS, params);
        intent.putExtra(KEY_USER_CREDENTIALS, credentials);
        intent.putExtra(KEY_WRONG_PASSWORD_ERROR, wrongPasswordError);
        return intent;
    }
}
