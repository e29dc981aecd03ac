/*
 * The screen that asks the user to log in to an account again. Its intent carries the screen's
 * properties (uid, theme, login properties, message) as a Builders bundle.
 */
package com.yandex.passport.internal.ui;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.yandex.passport.internal.delivery.Builders;

public class AccountNotAuthorizedActivity extends AppCompatActivity {

    public static final Companion Companion = new Companion();

    /** The intent factory, reached as AccountNotAuthorizedActivity.Companion. */
    public static final class Companion {

        private Companion() {
        }

        @NonNull
        public Intent createIntent(@NonNull Context context, @NonNull Builders properties) {
            final Intent intent = new Intent(context, AccountNotAuthorizedActivity.class);
            intent.putExtras(properties.toBundle());
            return intent;
        }
    }
}
