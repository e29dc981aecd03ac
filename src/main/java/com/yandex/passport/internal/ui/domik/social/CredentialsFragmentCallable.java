/*
 * Defers creating the credentials fragment until call, then builds it through its static
 * newInstance from the SocialRegComponent captured at construction.
 */
package com.yandex.passport.internal.ui.domik.social;

import androidx.fragment.app.Fragment;

import com.yandex.passport.internal.ui.social.credentials.SocialRegCredentialsFragment;
import com.yandex.passport.internal.ui.social.SocialRegComponent;

import java.util.concurrent.Callable;

public final class CredentialsFragmentCallable<V> implements Callable<Fragment> {
    public final SocialRegComponent fragmentHolder;

    public CredentialsFragmentCallable(final SocialRegComponent fragmentHolder) {
        this.fragmentHolder = fragmentHolder;
    }

    @Override
    public final SocialRegCredentialsFragment call() {
        return SocialRegCredentialsFragment.newInstance(this.fragmentHolder);
    }
}
