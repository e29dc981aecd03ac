/*
 * The screen that binds a social account to an account. Its intent carries the bind parameters
 * under KEY_SOCIAL_BIND_PARAMS.
 */
package com.yandex.passport.internal.ui;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.yandex.passport.internal.SocialBindParams;

public class SocialBindActivity extends AppCompatActivity {

    public static final String KEY_SOCIAL_BIND_PARAMS = "social-bind-params";

    @NonNull
    public static Intent createIntent(@NonNull Context context, @NonNull SocialBindParams params) {
        final Intent intent = new Intent(context, SocialBindActivity.class);
        intent.putExtra(KEY_SOCIAL_BIND_PARAMS, params);
        return intent;
    }
}
