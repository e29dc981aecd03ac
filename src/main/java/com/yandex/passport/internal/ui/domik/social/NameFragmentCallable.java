/*
 * Defers creating the name fragment until call, then builds it through its static newInstance from
 * the SocialRegComponent captured at construction.
 */
package com.yandex.passport.internal.ui.domik.social;

import androidx.fragment.app.Fragment;

import com.yandex.passport.a.t.i.x.handlers.SocialRegNameFragment;
import com.yandex.passport.internal.ui.social.SocialRegComponent;

import java.util.concurrent.Callable;

public final class NameFragmentCallable<V> implements Callable<Fragment> {
    public final SocialRegComponent fragmentHolder;

    public NameFragmentCallable(final SocialRegComponent fragmentHolder) {
        this.fragmentHolder = fragmentHolder;
    }

    @Override
    public final SocialRegNameFragment call() {
        return SocialRegNameFragment.newInstance(this.fragmentHolder);
    }
}
