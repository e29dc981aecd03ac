/*
 * Shared singleton Callable whose call creates a new LiteAccountIntroFragment every time it is
 * invoked.
 */
package com.yandex.passport.internal.ui.domik.lite;

import java.util.concurrent.Callable;

public final class CredentialsCallable implements Callable<LiteAccountIntroFragment> {
    public static final CredentialsCallable INSTANCE = new CredentialsCallable();

    @Override
    public final LiteAccountIntroFragment call() {
        return new LiteAccountIntroFragment();
    }
}
