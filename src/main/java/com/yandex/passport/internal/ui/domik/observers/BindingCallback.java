/*
 * Callback that receives the end of a binding flow, with configuration, success flag and account,
 * or its cancellation.
 */
package com.yandex.passport.internal.ui.domik.observers;

import com.yandex.passport.internal.MasterAccount;
import com.yandex.passport.internal.SocialConfiguration;

public interface BindingCallback {
    void onFinished(boolean fromLogin, SocialConfiguration socialConfiguration, boolean success, MasterAccount masterAccount);

    void onCancelled();
}
