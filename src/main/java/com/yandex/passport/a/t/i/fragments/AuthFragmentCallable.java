/*
 * Defers building a LiteRegChoosePasswordFragment: the constructor stores one PhonishRegTrack, and
 * each call() passes that same track to LiteRegChoosePasswordFragment.Companion.create, so code
 * that only knows a Callable<Fragment> can create the screen when it needs it.
 */
package com.yandex.passport.a.t.i.fragments;

import androidx.fragment.app.Fragment;

import com.yandex.passport.domik.result.PhonishRegTrack;
import com.yandex.passport.a.t.i.fragments.login.LiteRegChoosePasswordFragment;

import java.util.concurrent.Callable;

public final class AuthFragmentCallable<V> implements Callable<Fragment> {
    public final PhonishRegTrack track;

    @Override // java.util.concurrent.Callable
    public final LiteRegChoosePasswordFragment call() {
        return LiteRegChoosePasswordFragment.Companion.create(this.track);
    }

    public AuthFragmentCallable(PhonishRegTrack phonishRegTrack) {
        this.track = phonishRegTrack;
    }
}
