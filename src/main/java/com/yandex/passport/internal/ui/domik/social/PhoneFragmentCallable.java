/*
 * Defers creating the phone fragment until call, then builds it through its static newInstance
 * from the SocialRegComponent captured at construction.
 */
package com.yandex.passport.internal.ui.domik.social;

import androidx.fragment.app.Fragment;

import com.yandex.passport.a.t.i.x.phoneconfirm.SocialRegPhoneFragment;
import com.yandex.passport.internal.ui.social.SocialRegComponent;

import java.util.concurrent.Callable;

public final class PhoneFragmentCallable<V> implements Callable<Fragment> {
    public final SocialRegComponent fragmentHolder;

    public PhoneFragmentCallable(final SocialRegComponent fragmentHolder) {
        this.fragmentHolder = fragmentHolder;
    }

    @Override
    public final SocialRegPhoneFragment call() {
        return SocialRegPhoneFragment.newInstance(this.fragmentHolder);
    }
}
