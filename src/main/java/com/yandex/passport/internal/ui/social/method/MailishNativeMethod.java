/*
 * Binds a mail service to the account through the service's own app: its sign-in intent (the one
 * NativeSocialHelper finds) is started under request code 100, and the app's RESULT_OK finishes
 * with the account; any other answer cancels. NativeSocialHelper finds no app in this build, so
 * the binding factory never picks this method.
 */
package com.yandex.passport.internal.ui.social.method;

import android.content.Intent;
import android.os.Bundle;

import com.yandex.passport.analytics.SocialEventReporter;
import com.yandex.passport.autologin.ui.ActivityRoute;
import com.yandex.passport.internal.LoginProperties;
import com.yandex.passport.internal.MasterAccount;
import com.yandex.passport.internal.SocialConfiguration;
import com.yandex.passport.social.login.method.AbstractLoginMethod;

public class MailishNativeMethod extends AbstractLoginMethod {

    private final Intent authIntent;

    public MailishNativeMethod(Intent authIntent,
                               LoginProperties loginProperties,
                               SocialConfiguration configuration,
                               SocialEventReporter socialReporter,
                               MasterAccount account,
                               Bundle eventExtras) {
        super(loginProperties, configuration, socialReporter, account, eventExtras);
        this.authIntent = authIntent;
    }

    @Override
    public void initialize() {
        super.initialize();
        // The base runs this before the constructor's body: the route reads the intent when it is started.
        showActivity(new ActivityRoute(context -> authIntent, requestCode100));
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        super.handleActivityResult(requestCode, resultCode, data);
        if (requestCode == requestCode100) {
            if (resultCode == -1) {
                finishWithAccount();
            } else {
                notifyFinish();
            }
        }
    }
}
