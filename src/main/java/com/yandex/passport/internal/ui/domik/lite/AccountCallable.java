/*
 * Shared singleton Callable whose call creates a new LiteAccountAppLinkLandingFragment on each
 * invocation; it holds no state.
 */
package com.yandex.passport.internal.ui.domik.lite;

import java.util.concurrent.Callable;

public final class AccountCallable implements Callable<LiteAccountAppLinkLandingFragment> {
    public static final AccountCallable INSTANCE = new AccountCallable();

    @Override
    public final LiteAccountAppLinkLandingFragment call() {
        return new LiteAccountAppLinkLandingFragment();
    }
}
