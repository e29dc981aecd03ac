/*
 * The web sign-in page that AuthInWebViewActivity hosts (sign-in by QR code on a TV). Its
 * arguments are the AuthProperties bundle; tag() is the name it is added under. The page is the
 * frontend's smart-TV page (PassportUrlBuilder.buildSmartTvUrl, with its skip button when the
 * properties ask for it), which shows the QR code another device signs in with and then comes back
 * to the close-web-view address with that account's web session. The session's cookies sign the
 * account in here (LoginController.loginWithTrackCredentials), and the activity returns its uid.
 * Coming back with no session (the skip button), or a session that signs nobody in, ends the
 * activity with RESULT_CANCELED.
 */
package com.yandex.passport.internal.ui.webauth;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.yandex.passport.analytics.PassportConstants;
import com.yandex.passport.api.PassportLoginAction;
import com.yandex.passport.async.Cancellable;
import com.yandex.passport.async.Task;
import com.yandex.passport.delivery.AuthProperties;
import com.yandex.passport.internal.AccountResult;
import com.yandex.passport.internal.CookieRequest;
import com.yandex.passport.internal.Environment;
import com.yandex.passport.internal.di.DaggerWrapper;
import com.yandex.passport.internal.network.backend.PassportUrlBuilder;
import com.yandex.passport.webcase.WebAction;

public class WebAuthFragment extends Fragment {

    private Uri returnUrl;
    @Nullable
    private Cancellable signIn;

    @NonNull
    public static WebAuthFragment newInstance(@NonNull AuthProperties properties) {
        final WebAuthFragment fragment = new WebAuthFragment();
        fragment.setArguments(properties.toBundle());
        return fragment;
    }

    @NonNull
    public static String tag() {
        return WebAuthFragment.class.getCanonicalName();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        final AuthProperties properties = AuthProperties.Companion.fromBundle(requireArguments());
        final Environment environment = properties.getEnvironment();
        final PassportUrlBuilder frontend =
                DaggerWrapper.getComponent().getEnvironmentUrls().getFrontendClient(environment);
        returnUrl = frontend.getReturnUrl();

        final WebView webView = new WebView(requireContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return onNavigate(environment, Uri.parse(url));
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                onNavigate(environment, Uri.parse(url));
            }
        });
        webView.loadUrl(frontend.buildSmartTvUrl(returnUrl.toString(), properties.isShowSkipButton()));
        return webView;
    }

    /** The page came back to the app: its session signs the account in. True when the page is done. */
    private boolean onNavigate(Environment environment, Uri uri) {
        if (!WebAction.matches(uri, returnUrl)) {
            return false;
        }
        if (signIn != null) {
            return true;
        }
        final String cookies = CookieManager.getInstance().getCookie(uri.toString());
        if (cookies == null || !cookies.contains("Session_id=")) {
            finish(Activity.RESULT_CANCELED, null);
            return true;
        }
        final CookieRequest request = new CookieRequest(environment, uri.toString(), null, cookies, null);
        signIn = Task.fromCallable(() -> DaggerWrapper.getComponent().getLoginHelper()
                        .loginWithTrackCredentials(request, PassportConstants.FROM_COOKIE)).async()
                .subscribe(account -> finish(Activity.RESULT_OK, new Intent().putExtras(
                                AccountResult.create(account.getUid(), PassportLoginAction.EMPTY).toBundle())),
                        error -> finish(Activity.RESULT_CANCELED, null));
        return true;
    }

    private void finish(int resultCode, @Nullable Intent data) {
        final Activity activity = getActivity();
        if (activity != null) {
            activity.setResult(resultCode, data);
            activity.finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (signIn != null) {
            signIn.cancel();
        }
    }
}
