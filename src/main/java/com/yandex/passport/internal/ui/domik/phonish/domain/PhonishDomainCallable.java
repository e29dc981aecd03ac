/*
 * Shared singleton Callable that creates a new NeoPhonishAuthSmsFragment for each call, typed to
 * that fragment so callers need no cast.
 */
package com.yandex.passport.internal.ui.domik.phonish.domain;

import java.util.concurrent.Callable;

public final class PhonishDomainCallable implements Callable<NeoPhonishAuthSmsFragment> {
    public static final PhonishDomainCallable INSTANCE = new PhonishDomainCallable();

    @Override
    public final NeoPhonishAuthSmsFragment call() {
        return new NeoPhonishAuthSmsFragment();
    }
}
