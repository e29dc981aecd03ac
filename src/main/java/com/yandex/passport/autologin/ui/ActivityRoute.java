/*
 * Pairs an Intent supplier with a request code, so an activity launch can be described now and its
 * Intent built later from a Context.
 */
package com.yandex.passport.autologin.ui;

import android.content.Context;
import android.content.Intent;

import com.yandex.passport.async.ThrowingFunction;

public class ActivityRoute {
    public final ThrowingFunction<Intent, Context> provider;
    public final int requestCode;

    public ActivityRoute(ThrowingFunction<Intent, Context> provider, int requestCod) {
        this.provider = provider;
        this.requestCode = requestCod;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public Intent createIntent(Context ctx) {
        try {
            return provider.apply(ctx);
        } catch (Exception e) {
            // Any exception from the supplier comes out as IllegalStateException, so callers do
            // not handle checked exceptions.
            throw new IllegalStateException(e);
        }
    }
}
