/*
 * Runs a native OAuth intent that it is given and turns the result into an account. initialize
 * launches the stored intent unchanged under request code 102. On success, the returned social
 * token and application id go to oauthRepository.loginWithPhoneCode on a background task, and the
 * account reaches onAccountReady. Missing data, a missing token or a serialized exception end in
 * handleError. Result code 100 only clears the busy flag, and anything else ends in notifyFinish.
 */
package com.yandex.passport.social.login.method;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.yandex.passport.internal.Environment;
import com.yandex.passport.internal.LoginProperties;
import com.yandex.passport.internal.MasterAccount;
import com.yandex.passport.internal.SocialConfiguration;
import com.yandex.passport.analytics.SocialEventReporter;
import com.yandex.passport.async.Task;
import com.yandex.passport.internal.di.LoginController;
import com.yandex.passport.autologin.ui.ActivityRoute;

/**
 * Starts the given native intent and logs in with the social token it returns.
 */
public class MailOauthMethod extends AbstractSocialMethod {

    public final LoginController oauthRepository;
    public final Intent nativeIntent;

    public MailOauthMethod(Intent nativeIntent,
                           LoginProperties authContext,
                           SocialConfiguration loginProperties,
                           LoginController oauthRepository,
                           SocialEventReporter socialReporter,
                           Bundle eventExtras,
                           boolean autoLogin) {

        super(authContext, loginProperties, socialReporter, eventExtras, autoLogin);
        this.nativeIntent = nativeIntent;
        this.oauthRepository = oauthRepository;
    }

    @Override
    public void initialize() {
        super.initialize();
        showActivity(new ActivityRoute(this::createIntent, 102));
    }

    /**
     * Ignores the context and returns the same intent instance every time the route asks for it.
     */
    private Intent createIntent(Context context) throws Exception {
        return nativeIntent;
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        socialReporter.reportAuthSocialActivityResult(configuration, requestCode, resultCode);

        // Results for other request codes are reported above and otherwise ignored.
        if (requestCode != 102) {
            return;
        }

        // -1 is RESULT_OK. Both the data intent and its social-token extra are required.
        // application-id may be null and is passed on as the client id.
        if (resultCode == -1) {
            if (data == null) {
                handleError(new RuntimeException("Intent data null"));

            } else {
                String socialToken = data.getStringExtra("social-token");

                if (socialToken == null) {
                    handleError(new RuntimeException("Social token null"));
                } else {
                    completeLogin(socialToken, data.getStringExtra("application-id"));
                }
            }

        } else if (resultCode == 100) {
            // Result code 100 only sets the busy flag to false. It reports no finish, error or
            // cancel event, so the flow is left open.
            getBusyLiveData().setValue(false);

        } else if (data != null && data.getSerializableExtra("exception") != null) {
            // The exception extra is cast to Throwable. A result with no data or no exception
            // extra is treated as a cancel by the next branch.
            handleError((Throwable) data.getSerializableExtra("exception"));

        } else {
            notifyFinish();
        }
    }

    private void completeLogin(String socialToken, String clientId) {
        // The task is registered with addCancellable, so it can be cancelled along with the view
        // model. Success goes to onAccountReady and any thrown exception to handleError.
        addCanceller(Task.fromCallable(() -> requestAccount(socialToken, clientId)).async()
                .subscribe(this::onAccountReady, this::handleError)
        );
    }

    private MasterAccount requestAccount(String code, String clientId) throws Exception {
        Environment env = loginProperties.getFilter().getPrimaryEnvironment();
        // The social token is passed as the token of the configuration's provider, with the
        // application it was issued to and the scope, against the filter's primary environment.
        return oauthRepository.loginWithPhoneCode(env, configuration.getProviderCode(), code, clientId,
                configuration.getScope());
    }

    @Override
    public String getMethodName() {
        return MethodNames.nativeMailOauth;
    }
}
