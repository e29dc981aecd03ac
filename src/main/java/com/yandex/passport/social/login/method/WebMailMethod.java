/*
 * Logs in with a mail provider through WebViewActivity in MAIL_OAUTH mode, launched under request
 * code 100. The web view returns a CookieRequest whose return URL must carry a task_id query
 * parameter. That id is exchanged for an account through oauthApi.loginWithUid on a background
 * task, and the outcome goes to onAccountReady or handleError.
 */
package com.yandex.passport.social.login.method;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.yandex.passport.internal.CookieRequest;
import com.yandex.passport.internal.Environment;
import com.yandex.passport.internal.LoginProperties;
import com.yandex.passport.internal.MasterAccount;
import com.yandex.passport.internal.SocialConfiguration;
import com.yandex.passport.analytics.SocialEventReporter;
import com.yandex.passport.async.Task;
import com.yandex.passport.internal.di.LoginController;
import com.yandex.passport.autologin.ui.ActivityRoute;
import com.yandex.passport.webcase.MailOauthWebCase;
import com.yandex.passport.internal.ui.webview.WebViewActivity;

public class WebMailMethod extends AbstractSocialMethod {

    public final LoginController oauthApi;

    public WebMailMethod(LoginProperties authContext,
                         SocialConfiguration loginProperties,
                         LoginController oauthApi,
                         SocialEventReporter socialReporter,
                         Bundle eventExtras,
                         boolean autoLogin) {

        super(authContext, loginProperties, socialReporter, eventExtras, autoLogin);
        this.oauthApi = oauthApi;
    }

    @Override
    public void initialize() {
        super.initialize();
        // Request code 100 is also used by WebSocialMethod; each instance handles only the results
        // routed back to it.
        showActivity(new ActivityRoute(this::createIntent, 100));
    }

    private Intent createIntent(Context context) throws Exception {
        // Theme and environment come from loginProperties, and the web view arguments are built
        // from the social configuration by MailOauthWebCase.
        Environment env = loginProperties.getFilter().getPrimaryEnvironment();

        return WebViewActivity.createIntent(env, context,
                loginProperties.getTheme(),
                WebViewActivity.WebViewMode.MAIL_OAUTH,
                MailOauthWebCase.createArguments(configuration)
        );
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        socialReporter.reportAuthSocialActivityResult(configuration, requestCode, resultCode);

        // Only -1 (RESULT_OK) and 0 (RESULT_CANCELED) are acted on; other result codes for request
        // 100 are reported and then dropped.
        if (requestCode == 100) {
            if (resultCode == -1) {
                handleReturnUrl(CookieRequest.Companion.fromIntent(data));
            } else if (resultCode == 0) {
                notifyFinish();
            }
        }
    }

    private void handleReturnUrl(CookieRequest cookieRequest) {
        String redirectUrl = cookieRequest.getReturnUrl();
        Uri uri = Uri.parse(redirectUrl);
        // Example: a return URL ending in ?task_id=abc gives taskId "abc". A URL without that
        // parameter gives null and leads to an error instead of a request.
        String taskId = uri.getQueryParameter("task_id");

        if (taskId == null) {
            handleError(new RuntimeException("task_id not found"));

        } else {
            // Registered with addCancellable, so the lookup is tied to this view model's lifetime.
            addCanceller(Task.fromCallable(() -> fetchAccount(taskId)).async()
                    .subscribe(this::onAccountReady, this::handleError));
        }
    }

    private MasterAccount fetchAccount(String taskId) throws Exception {
        Environment env = loginProperties.getFilter().getPrimaryEnvironment();
        // Sends the task id and the configuration's provider code for the filter's primary
        // environment.
        return oauthApi.loginWithUid(env, taskId, configuration.getProviderCode());
    }

    @Override
    public String getMethodName() {
        return MethodNames.webviewMail;
    }
}
