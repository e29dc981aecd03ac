/*
 * Callable that returns a new ChoosePasswordFragment on each call; the shared INSTANCE keeps no
 * state, so one object serves every caller.
 */
package com.yandex.passport.domik.password;

import java.util.concurrent.Callable;

public final class ChoosePasswordFragmentFactory implements Callable<ChoosePasswordFragment>
{
    @Override
    public final ChoosePasswordFragment call()
    {
        return new ChoosePasswordFragment();
    }

    public static final ChoosePasswordFragmentFactory INSTANCE = new ChoosePasswordFragmentFactory();
}
