/*
 * Shared singleton Callable that returns a new SocialRegChooseLoginFragment on every call and
 * keeps no state between calls.
 */
package com.yandex.passport.a.t.i.x.chooselogin;

import java.util.concurrent.Callable;

public final class LoginFragmentCallable implements Callable {
    public static final LoginFragmentCallable INSTANCE = new LoginFragmentCallable();

    @Override
    public final SocialRegChooseLoginFragment call() {
        return new SocialRegChooseLoginFragment();
    }
}
