/*
 * Logs in with a social network whose page opens in the browser rather than the web view, under
 * request code 104. The page (the frontend's social start with a PKCE challenge) sends the browser
 * back to the app's social address (SocialBrowserActivity) with an authorization code, which is
 * traded with the code verifier for the account (LoginController.loginWithAuthCode). An error in
 * the answer's query is an error; no answer cancels.
 */
package com.yandex.passport.internal.ui.social.method;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.yandex.passport.analytics.SocialEventReporter;
import com.yandex.passport.async.Task;
import com.yandex.passport.autologin.ui.ActivityRoute;
import com.yandex.passport.internal.Environment;
import com.yandex.passport.internal.LoginProperties;
import com.yandex.passport.internal.MasterAccount;
import com.yandex.passport.internal.SocialConfiguration;
import com.yandex.passport.internal.di.LoginController;
import com.yandex.passport.internal.network.backend.EnvironmentUrls;
import com.yandex.passport.internal.ui.browser.social.SocialBrowserUtils;
import com.yandex.passport.internal.ui.util.CryptographyUtil;
import com.yandex.passport.internal.ui.util.HashUtils;
import com.yandex.passport.social.login.method.AbstractSocialMethod;

public class BrowserMethod extends AbstractSocialMethod {

    public final LoginController loginController;
    public final EnvironmentUrls urls;
    /** Made once per method; only its hash goes to the page. */
    private final String codeVerifier = CryptographyUtil.createCodeChallenge();

    public BrowserMethod(LoginProperties loginProperties,
                         SocialConfiguration configuration,
                         LoginController loginController,
                         EnvironmentUrls urls,
                         SocialEventReporter socialReporter,
                         Bundle savedInstanceState,
                         boolean autoLogin) {
        super(loginProperties, configuration, socialReporter, savedInstanceState, autoLogin);
        this.loginController = loginController;
        this.urls = urls;
    }

    @Override
    public void initialize() {
        super.initialize();
        showActivity(new ActivityRoute(this::createIntent, requestCode104));
    }

    private Intent createIntent(Context context) {
        final Environment environment = loginProperties.getFilter().getPrimaryEnvironment();
        final String url = urls.getFrontendClient(environment).buildSocialStartPkceUrl(configuration.getProviderCode(),
                context.getPackageName(), SocialBrowserUtils.getSocialScheme(context), HashUtils.hashString(codeVerifier));
        return SocialBrowserUtils.createSocialBrowserIntent(context, Uri.parse(url));
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        socialReporter.reportAuthSocialActivityResult(configuration, requestCode, resultCode);
        if (requestCode != requestCode104) {
            return;
        }
        final Uri answer = data == null ? null : data.getData();
        if (resultCode != -1 || answer == null) {
            notifyFinish();
        } else if (answer.getQueryParameter("code") == null) {
            handleError(new RuntimeException("The social page answered " + answer.getQueryParameter("status")));
        } else {
            final String code = answer.getQueryParameter("code");
            addCanceller(Task.fromCallable(() -> login(code)).async()
                    .subscribe(this::onAccountReady, this::handleError));
        }
    }

    private MasterAccount login(String code) throws Exception {
        final Environment environment = loginProperties.getFilter().getPrimaryEnvironment();
        return loginController.loginWithAuthCode(environment, code, codeVerifier).getMasterAccount();
    }

    @Override
    public String getMethodName() {
        return MethodNames.browserSocial;
    }
}
