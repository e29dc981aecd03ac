/*
 * Logs in with a social network's own sign-in (its SDK or app) through the native intent it is
 * given, under request code 101. The intent answers RESULT_OK with the network's token
 * ("social-token") and the application it was issued to ("application-id"); the token is traded
 * for the account (LoginController.loginWithPhoneCode, the external token sign-in) on a background
 * task. An answer with an "exception" extra is an error; any other answer cancels.
 */
package com.yandex.passport.internal.ui.social.method;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.yandex.passport.analytics.SocialEventReporter;
import com.yandex.passport.async.Task;
import com.yandex.passport.autologin.ui.ActivityRoute;
import com.yandex.passport.internal.Environment;
import com.yandex.passport.internal.LoginProperties;
import com.yandex.passport.internal.MasterAccount;
import com.yandex.passport.internal.SocialConfiguration;
import com.yandex.passport.internal.di.LoginController;
import com.yandex.passport.social.login.method.AbstractSocialMethod;

public class NativeOauthMethod extends AbstractSocialMethod {

    public final LoginController loginController;
    public final Intent nativeIntent;

    public NativeOauthMethod(Intent nativeIntent,
                             LoginProperties loginProperties,
                             SocialConfiguration configuration,
                             LoginController loginController,
                             SocialEventReporter socialReporter,
                             Bundle savedInstanceState,
                             boolean autoLogin) {
        super(loginProperties, configuration, socialReporter, savedInstanceState, autoLogin);
        this.nativeIntent = nativeIntent;
        this.loginController = loginController;
    }

    @Override
    public void initialize() {
        super.initialize();
        showActivity(new ActivityRoute(this::createIntent, requestCode101));
    }

    private Intent createIntent(Context context) {
        return nativeIntent;
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        socialReporter.reportAuthSocialActivityResult(configuration, requestCode, resultCode);
        if (requestCode != requestCode101) {
            return;
        }
        if (resultCode == -1 && data != null && data.getStringExtra("social-token") != null) {
            final String token = data.getStringExtra("social-token");
            final String applicationId = data.getStringExtra("application-id");
            addCanceller(Task.fromCallable(() -> login(token, applicationId)).async()
                    .subscribe(this::onAccountReady, this::handleError));
        } else if (data != null && data.getSerializableExtra("exception") != null) {
            handleError((Throwable) data.getSerializableExtra("exception"));
        } else {
            notifyFinish();
        }
    }

    private MasterAccount login(String token, String applicationId) throws Exception {
        final Environment environment = loginProperties.getFilter().getPrimaryEnvironment();
        return loginController.loginWithPhoneCode(environment, configuration.getProviderCode(), token, applicationId,
                configuration.getScope());
    }

    @Override
    public String getMethodName() {
        return MethodNames.nativeSocial;
    }
}
