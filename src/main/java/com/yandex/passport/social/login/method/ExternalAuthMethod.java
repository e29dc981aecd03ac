/*
 * Binds a social provider by sending the user to an external browser. initialize makes a nonce and
 * launches a route with request code 107. That route's intent factory builds the browser auth URL
 * for the primary environment from the provider code, package name, social scheme, master token
 * value and a hash of the nonce. For request 107, RESULT_OK finishes with the stored account and
 * any other result ends the flow as cancelled.
 */
package com.yandex.passport.social.login.method;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.yandex.passport.internal.Environment;
import com.yandex.passport.internal.LoginProperties;
import com.yandex.passport.internal.MasterAccount;
import com.yandex.passport.internal.SocialConfiguration;
import com.yandex.passport.analytics.SocialEventReporter;
import com.yandex.passport.internal.network.backend.EnvironmentUrls;
import com.yandex.passport.internal.ui.browser.social.SocialBrowserUtils;
import com.yandex.passport.autologin.ui.ActivityRoute;
import com.yandex.passport.internal.ui.util.CryptographyUtil;
import com.yandex.passport.internal.ui.util.HashUtils;

/**
 * Opens a URL in an external browser; the URL carries the account token
 * and a hash of a generated value.
 */
public class ExternalAuthMethod extends AbstractLoginMethod {

    /**
     * Gives per-environment URL builders. forEnvironment is called with the filter's primary
     * environment, so the URL targets the backend the login properties select.
     */
    public final EnvironmentUrls environmentApi;

    public ExternalAuthMethod(LoginProperties authContext,
                              SocialConfiguration loginProperties,
                              EnvironmentUrls environmentApi,
                              SocialEventReporter socialReporter,
                              MasterAccount account,
                              Bundle eventExtras) {

        super(authContext, loginProperties, socialReporter, account, eventExtras);
        this.environmentApi = environmentApi;
    }


    @Override
    public void initialize() {
        super.initialize();
        // The nonce is made once per initialize and captured by the lambda, so building the intent
        // again reuses it. Only its hash goes into the URL.
        String hash = CryptographyUtil.generateNonce();
        showActivity(new ActivityRoute(context -> buildNativeIntent(hash, context), 107));
    }


    private Intent buildNativeIntent(String hash, Context context) throws Exception {
        Environment env = loginProperties.getFilter().getPrimaryEnvironment();
        Uri uri = Uri.parse(environmentApi.getFrontendClient(env).buildBrokerPkceStartUrl(configuration.getProviderCode(),
                context.getPackageName(),
                SocialBrowserUtils.getSocialScheme(context),
                passportInfo.getValue(),
                HashUtils.hashString(hash)));

        return SocialBrowserUtils.createSocialBrowserIntent(context, uri);
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // This override does not call super, so it reports the bind result itself.
        socialReporter.reportSocialBindingActivityResult(configuration, requestCode, resultCode);

        if (requestCode == 107) {
            // -1 is Activity.RESULT_OK. Every other code for request 107, including
            // RESULT_CANCELED, goes to notifyFinish.
            if (resultCode == -1) {
                finishWithAccount();
            } else {
                notifyFinish();
            }
        }
    }
}
