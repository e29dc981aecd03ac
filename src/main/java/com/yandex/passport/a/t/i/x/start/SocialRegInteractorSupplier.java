/*
 * Shared, stateless instance whose call method builds a new SocialRegStartFragment each time; it
 * implements Callable without a type argument.
 */
package com.yandex.passport.a.t.i.x.start;

import java.util.concurrent.Callable;

public final class SocialRegInteractorSupplier implements Callable {
    public static final SocialRegInteractorSupplier INSTANCE = new SocialRegInteractorSupplier();

    @Override
    public final SocialRegStartFragment call() {
        return new SocialRegStartFragment();
    }
}
