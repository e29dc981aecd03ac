/*
 * Callback through which a login flow reports a signed-in account or its end, with configuration,
 * success flag and account.
 */
package com.yandex.passport.internal.ui.domik.observers;

import com.yandex.passport.internal.MasterAccount;
import com.yandex.passport.internal.SocialConfiguration;

public interface LoginCallback {
    void onSuccess(MasterAccount masterAccount);

    void onFinished(boolean fromLogin, SocialConfiguration socialConfiguration, boolean success, MasterAccount masterAccount);

}
