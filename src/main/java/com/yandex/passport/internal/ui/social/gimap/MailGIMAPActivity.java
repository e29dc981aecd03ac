/*
 * The mail (IMAP/SMTP) sign-in activity. Minimal for now (its screens come with a later issue):
 * only the intent the router starts it with, which carries the login properties and the account
 * to sign in again, when there is one.
 */
package com.yandex.passport.internal.ui.social.gimap;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.yandex.passport.internal.LoginProperties;
import com.yandex.passport.internal.MasterAccount;
import com.yandex.passport.ui.shared.AuthSdkHost;

public class MailGIMAPActivity extends AuthSdkHost {

    public static Intent createIntent(Context context,
                                      LoginProperties loginProperties,
                                      @Nullable MasterAccount masterAccount) {
        final Intent intent = new Intent(context, MailGIMAPActivity.class);
        intent.putExtras(loginProperties.toBundle());
        if (masterAccount != null) {
            intent.putExtras(MasterAccount.MasterAccountBundler.toBundle(masterAccount));
        }
        return intent;
    }
}
