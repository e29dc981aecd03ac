/*
 * Logs in with a social provider through WebViewActivity in SOCIAL_AUTH mode under request code
 * 100. A RESULT_OK result is read as a CookieRequest and passed whole to
 * socialApi.loginWithTrackCredentials on a background task. The auth source sent with it depends
 * on whether the login comes from the auth SDK. Cancellation ends in notifyFinish, and success and
 * failure go through the base class's onAccountReady and handleError.
 */
package com.yandex.passport.social.login.method;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.yandex.passport.internal.CookieRequest;
import com.yandex.passport.internal.Environment;
import com.yandex.passport.internal.LoginProperties;
import com.yandex.passport.internal.MasterAccount;
import com.yandex.passport.internal.SocialConfiguration;
import com.yandex.passport.analytics.SocialEventReporter;
import com.yandex.passport.analytics.AuthSource;
import com.yandex.passport.async.Task;
import com.yandex.passport.internal.di.LoginController;
import com.yandex.passport.autologin.ui.ActivityRoute;
import com.yandex.passport.webcase.SocialAuthWebCase;
import com.yandex.passport.internal.ui.webview.WebViewActivity;

public class WebSocialMethod extends AbstractSocialMethod {

    public final LoginController socialApi;

    public WebSocialMethod(LoginProperties authContext,
                           SocialConfiguration loginProperties,
                           LoginController socialApi,
                           SocialEventReporter socialReporter,
                           Bundle eventExtras,
                           boolean autoLogin) {

        super(authContext, loginProperties, socialReporter, eventExtras, autoLogin);
        this.socialApi = socialApi;
    }

    @Override
    public void initialize() {
        super.initialize();
        showActivity(new ActivityRoute(this::createIntent, 100));
    }

    private Intent createIntent(Context context) throws Exception {
        // Environment and theme come from loginProperties, and the web view arguments are built
        // from the social configuration by SocialAuthWebCase.
        Environment environment = loginProperties.getFilter().getPrimaryEnvironment();

        return WebViewActivity.createIntent(environment, context,
                loginProperties.getTheme(),
                WebViewActivity.WebViewMode.SOCIAL_AUTH,
                SocialAuthWebCase.createArguments(configuration)
        );
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        socialReporter.reportAuthSocialActivityResult(configuration, requestCode, resultCode);

        // Only -1 and 0 lead anywhere; other result codes for request 100 are reported and then
        // dropped.
        if (requestCode == 100) {
            if (resultCode == -1) {
                // Unlike WebMailMethod, no field of the CookieRequest is checked here; the whole
                // request goes to the login call.
                completeLogin(CookieRequest.Companion.fromIntent(data));
            } else if (resultCode == 0) {
                notifyFinish();
            }
        }
    }

    private void completeLogin(CookieRequest request) {
        // Registered with addCancellable, so the network login can be cancelled along with the
        // view model.
        addCanceller(Task.fromCallable(() -> fetchAccount(request)).async()
                .subscribe(this::onAccountReady, this::handleError)
        );
    }

    private MasterAccount fetchAccount(CookieRequest request) throws Exception {
        // AuthSource.of turns the isFromAuthSdk flag into the source sent with the credentials.
        return socialApi.loginWithTrackCredentials(
                request,
                AuthSource.of(loginProperties.isFromAuthSdk())
        );
    }

    @Override
    public String getMethodName() {
        return MethodNames.webviewSocial;
    }
}
