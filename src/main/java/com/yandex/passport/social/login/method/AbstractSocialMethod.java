/*
 * Base for social login methods that wraps the LoginViewModel lifecycle in auth analytics: each
 * hook reports an event through socialReporter and then, where it calls super, defers to the
 * parent. Subclasses call initialize first to report the start, then launch their activity through
 * showActivity. They end through onAccountReady, handleError or notifyFinish. getMethodName tags
 * the start and success events with one of the MethodNames strings.
 */
package com.yandex.passport.social.login.method;

import android.content.Intent;
import android.os.Bundle;

import com.yandex.passport.internal.LoginProperties;
import com.yandex.passport.internal.MasterAccount;
import com.yandex.passport.internal.SocialConfiguration;
import com.yandex.passport.analytics.SocialEventReporter;
import com.yandex.passport.autologin.ui.ActivityRoute;

public abstract class AbstractSocialMethod extends LoginViewModel {

    public AbstractSocialMethod(LoginProperties authContext,
                                SocialConfiguration loginProperties,
                                SocialEventReporter socialReporter,
                                Bundle eventExtras,
                                boolean autoLogin) {

        super(authContext, loginProperties, socialReporter, eventExtras, autoLogin);
    }

    /**
     * Subclasses call this once an account is known, often from a background task's success
     * callback. It reports receipt and success before posting, so both events are logged before
     * observers of the result live data see the account.
     */
    public void onAccountReady(MasterAccount result) {
        socialReporter.reportAuthSuccess(result);
        socialReporter.reportAuthSocialSuccess(configuration, result, autoLogin, getMethodName());
        getResultLiveData().postValue(result);
    }

    @Override
    public void notifyFinish() {
        socialReporter.reportAuthSocialCancel(configuration);
        super.notifyFinish();
    }

    @Override
    public void initialize() {
        // Reports the start and does not call the parent initialize. Subclasses call this before
        // showActivity, so the start event comes before the activity-start event.
        socialReporter.reportAuthTry(configuration, autoLogin, getMethodName());
    }

    @Override
    public void handleError(Throwable error) {
        socialReporter.reportAuthSocialFailed(configuration, error);
        super.handleError(error);
    }

    @Override
    public void showActivity(ActivityRoute route) {
        socialReporter.reportAuthSocialShowActivity(configuration, route.getRequestCode());
        super.showActivity(route);
    }

    /**
     * Only reports and does not finish the flow. Each subclass overrides it to filter by its own
     * request code and act on the result.
     */
    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        socialReporter.reportAuthSocialActivityResult(configuration, requestCode, resultCode);
    }

    public abstract String getMethodName();

    /**
     * Strings used as the method name in start and success events; each concrete method returns
     * exactly one of them.
     */
    public interface MethodNames {
        String nativeSocial = "native_social";
        String browserSocial = "browser_social";
        String nativeMailOauth = "native_mail_oauth";
        String nativeMailPassword = "native_mail_password";
        String webviewMail = "webview_mail";
        String webviewSocial = "webview_social";
    }
}
