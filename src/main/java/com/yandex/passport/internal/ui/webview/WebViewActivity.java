/*
 * The screen that shows a passport web page: a web login, a legal document, a social or mail
 * sign-in, a payment or a password change. Its intent carries the environment, the theme, the
 * mode and the mode's own data bundle (for example PlainUrlWebCase's url).
 */
package com.yandex.passport.internal.ui.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.yandex.passport.api.PassportTheme;
import com.yandex.passport.internal.Environment;

public class WebViewActivity extends AppCompatActivity {

    public static final String KEY_ENVIRONMENT = "environment";
    public static final String KEY_THEME = "passport-theme";
    public static final String KEY_WEB_VIEW_MODE = "web-view-mode";
    public static final String KEY_WEB_CASE_DATA = "web-case-data";

    /** Which page the screen shows. */
    public enum WebViewMode {
        VIEW_LEGAL,
        WEB_RESTORE_PASSWORD,
        SOCIAL_AUTH,
        MAIL_OAUTH,
        BIND_SOCIAL_WEB,
        CHANGE_PASSWORD,
        PAYMENT_AUTH,
        WEB_LOGIN
    }

    @NonNull
    public static Intent createIntent(@NonNull Environment environment, @NonNull Context context,
                                      @NonNull PassportTheme theme, @NonNull WebViewMode mode,
                                      @Nullable Bundle data) {
        final Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(KEY_ENVIRONMENT, environment);
        intent.putExtra(KEY_THEME, theme);
        intent.putExtra(KEY_WEB_VIEW_MODE, mode);
        intent.putExtra(KEY_WEB_CASE_DATA, data);
        return intent;
    }
}
