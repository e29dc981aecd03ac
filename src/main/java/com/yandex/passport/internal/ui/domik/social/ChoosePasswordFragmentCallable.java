/*
 * Defers creating the password-choice fragment until call, then builds it through the companion
 * newInstance from the SocialRegComponent captured at construction.
 */
package com.yandex.passport.internal.ui.domik.social;

import androidx.fragment.app.Fragment;

import com.yandex.passport.a.t.i.x.choosepassword.SocialRegChoosePasswordFragment;
import com.yandex.passport.internal.ui.social.SocialRegComponent;

import java.util.concurrent.Callable;

public final class ChoosePasswordFragmentCallable<V> implements Callable<Fragment> {
    public final SocialRegComponent fragmentHolder;

    public ChoosePasswordFragmentCallable(final SocialRegComponent fragmentHolder) {
        this.fragmentHolder = fragmentHolder;
    }

    @Override
    public final SocialRegChoosePasswordFragment call() {
        return SocialRegChoosePasswordFragment.Companion.newInstance(this.fragmentHolder);
    }
}
