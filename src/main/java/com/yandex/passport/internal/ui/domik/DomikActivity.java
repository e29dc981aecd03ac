/*
 * The sign-in screens' activity. Minimal for now (its screens come with a later issue): only the
 * intent that the router and the account selector start it with, which carries the login
 * properties, the accounts, the preselected account and how the flow was entered.
 */
package com.yandex.passport.internal.ui.domik;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.yandex.passport.internal.LoginProperties;
import com.yandex.passport.internal.MasterAccount;
import com.yandex.passport.ui.shared.AuthSdkHost;

import java.util.List;

public class DomikActivity extends AuthSdkHost {
    public static final String KEY_IS_RELOGIN = "is_relogin";
    public static final String KEY_IS_FROM_ROUTER = "is_from_router";

    public static Intent createIntent(Context context,
                                      LoginProperties loginProperties,
                                      List<MasterAccount> masterAccounts,
                                      @Nullable MasterAccount selectedAccount,
                                      boolean isRelogin,
                                      boolean isFromRouter) {
        final Intent intent = new Intent(context, DomikActivity.class);
        intent.putExtras(loginProperties.toBundle());
        intent.putExtras(MasterAccount.MasterAccountBundler.toBundle(masterAccounts));
        if (selectedAccount != null) {
            intent.putExtras(MasterAccount.MasterAccountBundler.toBundle(selectedAccount));
        }
        intent.putExtra(KEY_IS_RELOGIN, isRelogin);
        intent.putExtra(KEY_IS_FROM_ROUTER, isFromRouter);
        return intent;
    }
}
