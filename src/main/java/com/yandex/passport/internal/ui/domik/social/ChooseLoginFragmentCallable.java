/*
 * Defers creating the login-choice fragment until call, then builds it through the companion
 * newInstance from the SocialRegComponent captured at construction.
 */
package com.yandex.passport.internal.ui.domik.social;

import androidx.fragment.app.Fragment;

import com.yandex.passport.a.t.i.x.chooselogin.SocialRegChooseLoginFragment;
import com.yandex.passport.internal.ui.social.SocialRegComponent;

import java.util.concurrent.Callable;

public final class ChooseLoginFragmentCallable<V> implements Callable<Fragment> {
    public final SocialRegComponent fragmentHolder;

    public ChooseLoginFragmentCallable(final SocialRegComponent fragmentHolder) {
        this.fragmentHolder = fragmentHolder;
    }

    @Override
    public final SocialRegChooseLoginFragment call() {
        return SocialRegChooseLoginFragment.Companion.newInstance(this.fragmentHolder);
    }
}
