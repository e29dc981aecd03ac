/*
 * Passes each consent result it observes straight to the activity's handleResult, which decides
 * what happens next.
 */
package com.yandex.passport.auth.result

import com.yandex.passport.internal.ui.theme.ValueObserver
import com.yandex.passport.internal.ui.authsdk.AuthSdkActivity

class AuthSdkObserver(val activity: AuthSdkActivity) : ValueObserver<ConsentResult> {
    override fun onChanged(result: ConsentResult) {
        activity.handleResult(result);
    }
}
