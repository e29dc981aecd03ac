/*
 * Supplies a new AvatarPresenter on each call, through one shared, stateless instance.
 */
package com.yandex.passport.a.t.i.suggestions;

import java.util.concurrent.Callable;

public final class AvatarSupplier implements Callable<AvatarPresenter> {
    public static final AvatarSupplier INSTANCE = new AvatarSupplier();

    @Override
    public final AvatarPresenter call() {
        return new AvatarPresenter();
    }
}
