/*
 * Builds the browser Intent that opens the Sberbank auth URL with the target package name from
 * SberbankAuthData. It is wrapped as a ThrowingFunction from Context to Intent so that callers can
 * pass it around and apply it later.
 */
package com.yandex.passport.sberbank;

import android.content.Context;
import android.content.Intent;

import com.yandex.passport.async.ThrowingFunction;
import com.yandex.passport.delivery.SberbankAuthData;
import com.yandex.passport.internal.ui.browser.social.SocialBrowserUtils;

public final class IntentFactory<R, T> implements ThrowingFunction<Intent, Context> {
    /**
     * Source of both the URL and the package name, read again on every apply call.
     */
    public final SberbankAuthData authData;
    public final SberbankAuthViewModel viewModel;
    public final Context context;

    public IntentFactory(SberbankAuthData sberbankAuthData, SberbankAuthViewModel sberbankAuthViewModel, Context context) {
        this.authData = sberbankAuthData;
        this.viewModel = sberbankAuthViewModel;
        this.context = context;
    }

    @Override
    public final Intent apply(Context context) {
        // Uses the context captured at construction, not the argument
        return SocialBrowserUtils.createSocialBrowserIntent(this.context, this.authData.getUrl(), this.authData.getTargetPackageName());
    }
}
