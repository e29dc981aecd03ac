/*
 * Logs in through MailPasswordLoginActivity, launched under request code 103 with a default value
 * taken from selectedAccount. On RESULT_OK the returned extras are read as a Uid. The matching
 * account is then looked up in local storage through passwordRequest.retrieveAccounts() and passed
 * to onAccountReady. Missing data or extras end in handleError, and every other result code ends
 * in notifyFinish.
 */
package com.yandex.passport.social.login.method;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.yandex.passport.internal.LoginProperties;
import com.yandex.passport.internal.MasterAccount;
import com.yandex.passport.internal.SocialConfiguration;
import com.yandex.passport.internal.Uid;
import com.yandex.passport.account.refresh.AccountStorage;
import com.yandex.passport.analytics.SocialEventReporter;
import com.yandex.passport.autologin.ui.ActivityRoute;
import com.yandex.passport.internal.ui.social.MailPasswordLoginActivity;

/**
 * Logs in with login and password in MailPasswordLoginActivity,
 * then looks the account up by the returned uid.
 */
public class MailPasswordMethod extends AbstractSocialMethod {

    public final AccountStorage passwordRequest;
    /**
     * May be null. It only supplies the default value passed to the activity.
     */
    public final MasterAccount selectedAccount;

    public MailPasswordMethod(LoginProperties authContext,
                              SocialConfiguration loginProperties,
                              AccountStorage passwordRequest,
                              MasterAccount selectedAccount,
                              SocialEventReporter socialReporter,
                              Bundle eventExtras,
                              boolean autoLogin) {

        super(authContext, loginProperties, socialReporter, eventExtras, autoLogin);
        this.passwordRequest = passwordRequest;
        this.selectedAccount = selectedAccount;
    }

    @Override
    public void initialize() {
        super.initialize();
        showActivity(new ActivityRoute(this::createIntent, 103));
    }

    private Intent createIntent(Context context) throws Exception {
        // Uses the selected account's getPrimaryDisplayName(), or null when no account was given.
        String defaultPhone = selectedAccount == null
                ? null
                : selectedAccount.getPrimaryDisplayName();

        return MailPasswordLoginActivity.createIntent(context, loginProperties, defaultPhone);
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        socialReporter.reportAuthSocialActivityResult(configuration, requestCode, resultCode);

        if (requestCode != 103) {
            return;
        }

        // -1 is RESULT_OK. Every other code for request 103, including RESULT_CANCELED, goes to
        // notifyFinish.
        switch (resultCode) {
            case -1:
                if (data == null) {
                    handleError(new RuntimeException("Intent data null"));
                    return;
                }

                Bundle bundle = data.getExtras();

                if (bundle == null) {
                    handleError(new RuntimeException("No extras in bundle"));
                    return;
                }

                // The uid is read from the whole extras bundle. The account is taken from stored
                // accounts by that uid, with no network call.
                Uid authData = Uid.Companion.fromBundle(bundle);
                MasterAccount account = passwordRequest.retrieveAccounts().findByUid(authData);

                if (account != null) {
                    onAccountReady(account);
                } else {
                    handleError(new RuntimeException("Account not found"));
                }

                break;
            default:
                notifyFinish();
        }
    }

    @Override
    public String getMethodName() {
        return MethodNames.nativeMailPassword;
    }
}
