/*
 * Defers building a LiteRegPhoneNumberFragment: the constructor stores one PhonishRegTrack, and
 * each call() passes that same track to LiteRegPhoneNumberFragment.Companion.create, so code
 * holding only a Callable<Fragment> can create the screen later.
 */
package com.yandex.passport.a.t.i.fragments;

import androidx.fragment.app.Fragment;

import com.yandex.passport.domik.result.PhonishRegTrack;
import com.yandex.passport.a.t.i.fragments.restore.LiteRegPhoneNumberFragment;

import java.util.concurrent.Callable;

public final class RestoreFragmentCallable<V> implements Callable<Fragment> {
    public final PhonishRegTrack track;

    @Override // java.util.concurrent.Callable
    public final LiteRegPhoneNumberFragment call() {
        return LiteRegPhoneNumberFragment.Companion.create(this.track);
    }

    public RestoreFragmentCallable(PhonishRegTrack phonishRegTrack) {
        this.track = phonishRegTrack;
    }
}
