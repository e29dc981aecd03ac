/*
 * Wraps a fixed Intent as a ThrowingFunction from Context, so it can feed an ActivityRoute. apply
 * ignores the context and always returns the same Intent instance.
 */
package com.yandex.passport.auth.result;

import android.content.Context;
import android.content.Intent;

import com.yandex.passport.async.ThrowingFunction;

public final class IntentProvider<R, T> implements ThrowingFunction<Intent, Context> {
    public final Intent intent;

    public IntentProvider(Intent intent) {
        this.intent = intent;
    }

    @Override
    public final Intent apply(Context context) {
        return this.intent;
    }
}
