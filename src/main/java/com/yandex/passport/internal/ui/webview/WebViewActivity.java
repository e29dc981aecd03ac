/*
 * The screen that shows a passport web page: a web login, a legal document, a social or mail
 * sign-in, a payment or a password change. Its intent carries the environment, the theme, the
 * mode and the mode's own data bundle (for example PlainUrlWebCase's url). The mode's WebAction
 * gives the page and watches where it goes. Built so far: the password restore page and the web
 * sign-in (which come back with the web session's cookies), the legal documents and the social and
 * mail providers' sign-in pages (SocialAuthWebCase, MailOauthWebCase); the other modes come with
 * their screens.
 */
package com.yandex.passport.internal.ui.webview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.yandex.passport.api.PassportTheme;
import com.yandex.passport.core.ui.web.UrlHelper;
import com.yandex.passport.internal.Environment;
import com.yandex.passport.internal.di.DaggerWrapper;
import com.yandex.passport.internal.network.backend.PassportUrlBuilder;
import com.yandex.passport.internal.ui.theme.PassportThemeKt;
import com.yandex.passport.webcase.BindSocialWebCase;
import com.yandex.passport.webcase.FinishWebCase;
import com.yandex.passport.webcase.MailOauthWebCase;
import com.yandex.passport.webcase.PlainUrlWebCase;
import com.yandex.passport.webcase.ReturnUrlWebCase;
import com.yandex.passport.webcase.SocialAuthWebCase;
import com.yandex.passport.webcase.WebAction;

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

    private WebAction webCase;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        final Bundle extras = getIntent().getExtras();
        final Environment environment = extras.getParcelable(KEY_ENVIRONMENT);
        setTheme(PassportThemeKt.toImmersiveTheme((PassportTheme) extras.getSerializable(KEY_THEME), this));
        super.onCreate(savedInstanceState);
        webCase = createWebCase(environment, (WebViewMode) extras.getSerializable(KEY_WEB_VIEW_MODE),
                extras.getBundle(KEY_WEB_CASE_DATA));
        setTitle(webCase.getTitle(getResources()));

        final WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                webCase.onNavigate(WebViewActivity.this, Uri.parse(url));
                return isFinishing();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                webCase.onNavigate(WebViewActivity.this, Uri.parse(url));
            }
        });
        setContentView(webView);
        webView.loadUrl(webCase.getUrl());
    }

    private WebAction createWebCase(Environment environment, WebViewMode mode, @Nullable Bundle data) {
        switch (mode) {
            case WEB_RESTORE_PASSWORD:
            case WEB_LOGIN: {
                // The environment's restore page for the login typed, or its web sign-in; both come back to the
                // page that closes the web view, with the session.
                final PassportUrlBuilder frontend = DaggerWrapper.getComponent().getEnvironmentUrls().getFrontendClient(environment);
                final Uri returnUrl = frontend.getReturnUrl();
                final String url = mode == WebViewMode.WEB_LOGIN
                        ? frontend.buildAuthUrlWithBackpath(returnUrl.toString(), returnUrl.toString())
                        : frontend.buildRestorationUrl(data.getString(UrlHelper.KEY_LOGIN), getPackageName(), returnUrl);
                return new ReturnUrlWebCase(environment, ReturnUrlWebCase.createBundle(url, returnUrl));
            }
            case VIEW_LEGAL:
                return new PlainUrlWebCase(data);
            case CHANGE_PASSWORD:
                // The suspicious sign-in screen's password change: its page and the return URL come in the bundle.
                return new ReturnUrlWebCase(environment, data);
            case SOCIAL_AUTH:
                return new SocialAuthWebCase(environment, DaggerWrapper.getComponent().getEnvironmentUrls(), getPackageName(), data);
            case PAYMENT_AUTH:
                // The consent's payment page: done when it reaches the frontend's return URL.
                return new FinishWebCase(environment, DaggerWrapper.getComponent().getEnvironmentUrls(), data);
            case BIND_SOCIAL_WEB:
                return new BindSocialWebCase(environment, DaggerWrapper.getComponent().getEnvironmentUrls(), getPackageName(), data);
            case MAIL_OAUTH:
                return new MailOauthWebCase(environment, DaggerWrapper.getComponent().getEnvironmentUrls(), getPackageName(), data);
            default:
                throw new UnsupportedOperationException("The " + mode + " web page is not in this build yet");
        }
    }
}
