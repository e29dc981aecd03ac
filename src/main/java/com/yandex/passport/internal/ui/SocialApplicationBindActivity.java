/*
 * The screen that binds a social application to an account. Its intent carries the bind
 * properties as their bundle.
 */
package com.yandex.passport.internal.ui;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.yandex.passport.internal.SocialApplicationBindProperties;

public class SocialApplicationBindActivity extends AppCompatActivity {

    @NonNull
    public static Intent createIntent(@NonNull Context context, @NonNull SocialApplicationBindProperties properties) {
        final Intent intent = new Intent(context, SocialApplicationBindActivity.class);
        intent.putExtras(properties.toBundle());
        return intent;
    }
}
