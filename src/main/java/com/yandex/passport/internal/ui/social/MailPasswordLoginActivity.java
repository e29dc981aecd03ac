/*
 * The mail provider's sign-in by login and password (MailPasswordMethod, request code 103).
 * Minimal for now: only the intent MailPasswordMethod starts it with, which carries the login
 * properties and the login to fill in. Its form's view model (MailishPasswordViewModel) calls a
 * mail password sign-in (LoginController.authorizeMailish) that no backend client declares, and no
 * sign-in button offers a mail-password provider yet.
 */
package com.yandex.passport.internal.ui.social;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.yandex.passport.internal.LoginProperties;
import com.yandex.passport.ui.shared.AuthSdkHost;

public class MailPasswordLoginActivity extends AuthSdkHost {
    public static final String KEY_LOGIN = "login";

    public static Intent createIntent(Context context, LoginProperties loginProperties, @Nullable String login) {
        final Intent intent = new Intent(context, MailPasswordLoginActivity.class);
        intent.putExtras(loginProperties.toBundle());
        intent.putExtra(KEY_LOGIN, login);
        return intent;
    }
}
