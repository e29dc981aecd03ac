/*
 * Defers building a LiteRegUsernameFragment: the constructor stores one PhonishRegTrack, and each
 * call() passes that same track to LiteRegUsernameFragment.Companion.create, so code holding only
 * a Callable<Fragment> can create the screen later.
 */
package com.yandex.passport.a.t.i.fragments;

import androidx.fragment.app.Fragment;

import com.yandex.passport.domik.result.PhonishRegTrack;
import com.yandex.passport.a.t.i.fragments.choose.LiteRegUsernameFragment;

import java.util.concurrent.Callable;

public final class ChooseFragmentCallable<V> implements Callable<Fragment> {
    public final PhonishRegTrack track;

    @Override // java.util.concurrent.Callable
    public final LiteRegUsernameFragment call() {
        return LiteRegUsernameFragment.Companion.create(this.track);
    }

    public ChooseFragmentCallable(PhonishRegTrack phonishRegTrack) {
        this.track = phonishRegTrack;
    }
}
