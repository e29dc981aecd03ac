/*
 * Binds a social provider to an existing account through WebViewActivity in BIND_SOCIAL_WEB mode
 * under request code 106. The web view arguments carry both the social configuration and the
 * account's master token. On return, RESULT_OK finishes with the stored account and any other code
 * cancels. No server call is made in this class.
 */
package com.yandex.passport.social.login.method;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.yandex.passport.internal.LoginProperties;
import com.yandex.passport.internal.MasterAccount;
import com.yandex.passport.internal.SocialConfiguration;
import com.yandex.passport.analytics.SocialEventReporter;
import com.yandex.passport.autologin.ui.ActivityRoute;
import com.yandex.passport.webcase.BindSocialWebCase;
import com.yandex.passport.internal.ui.webview.WebViewActivity;

public class BindSocialMethod extends AbstractLoginMethod {

    public BindSocialMethod(LoginProperties authContext,
                            SocialConfiguration loginProperties,
                            SocialEventReporter socialReporter,
                            MasterAccount account,
                            Bundle eventExtras) {

        super(authContext, loginProperties, socialReporter, account, eventExtras);
    }


    @Override
    public void initialize() {
        super.initialize();
        // super.initialize reports the bind start before showActivity reports the activity start.
        showActivity(new ActivityRoute(this::createIntent, 106));
    }

    private Intent createIntent(Context context) throws Exception {
        return WebViewActivity.createIntent(
                loginProperties.getFilter().getPrimaryEnvironment(), context,
                loginProperties.getTheme(),
                WebViewActivity.WebViewMode.BIND_SOCIAL_WEB,
                BindSocialWebCase.createArguments(configuration, passportInfo)
        );
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class only reports, so this override reports the result again and then acts on
        // it; results for other request codes are ignored.
        socialReporter.reportSocialBindingActivityResult(configuration, requestCode, resultCode);

        if (requestCode == 106) {
            // -1 is RESULT_OK. Any other code, including RESULT_CANCELED, ends in notifyFinish.
            if (resultCode == -1) {
                finishWithAccount();
            } else {
                notifyFinish();
            }
        }
    }
}
