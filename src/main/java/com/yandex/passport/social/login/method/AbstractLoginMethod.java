/*
 * Base for methods that bind a social provider to an existing account rather than log in. The
 * account and its master token are fixed at construction, and the hooks report bind events instead
 * of auth events. Success always delivers that same account. autoLogin is always passed to the
 * parent as false.
 */
package com.yandex.passport.social.login.method;

import android.content.Intent;
import android.os.Bundle;

import com.yandex.passport.internal.LoginProperties;
import com.yandex.passport.internal.MasterAccount;
import com.yandex.passport.internal.MasterToken;
import com.yandex.passport.internal.SocialConfiguration;
import com.yandex.passport.analytics.SocialEventReporter;
import com.yandex.passport.autologin.ui.ActivityRoute;
import com.yandex.passport.internal.ui.util.Preconditions2;

public abstract class AbstractLoginMethod extends LoginViewModel {
    /**
     * Must not be null, because the constructor reads its master token. passportInfo is that
     * token, passed through Preconditions2.checkNotNull, and subclasses send it to the web or browser
     * flow.
     */
    public final MasterAccount account;
    public final MasterToken passportInfo;

    public AbstractLoginMethod(LoginProperties authContext,
                               SocialConfiguration loginProperties,
                               SocialEventReporter socialReporter,
                               MasterAccount account,
                               Bundle eventExtras) {

        super(authContext, loginProperties, socialReporter, eventExtras, false);
        this.account = account;
        this.passportInfo = Preconditions2.checkNotNull(account.getMasterToken());
    }

    @Override
    public void handleError(Throwable error) {
        socialReporter.reportSocialBindingFailed(configuration, error);
        super.handleError(error);
    }

    @Override
    public void notifyFinish() {
        socialReporter.reportSocialBindingCancel(configuration);
        super.notifyFinish();
    }

    @Override
    public void initialize() {
        // Reports the bind start only and does not call the parent initialize.
        socialReporter.reportSocialBindingTry(configuration);
    }

    /**
     * Posts the account given at construction, not one read from an activity result, so a bind
     * ends with the account it started with.
     */
    public void finishWithAccount() {
        socialReporter.reportSocialBindingSuccess(configuration, account);
        getResultLiveData().postValue(account);
    }

    @Override
    public void showActivity(ActivityRoute route) {
        socialReporter.reportSocialBindingShowActivity(configuration, route.getRequestCode());
        super.showActivity(route);
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Reports the bind activity result only; subclasses override this to act on their own
        // request code.
        socialReporter.reportSocialBindingActivityResult(configuration, requestCode, resultCode);
    }
}
