package com.yandex.passport.a.t.i.fragments;

import androidx.fragment.app.Fragment;

import com.yandex.passport.domik.result.PhonishRegTrack;
import com.yandex.passport.core.ui.domik.fragments.choose.ChooseFragment;

import java.util.concurrent.Callable;

public final class ChooseFragmentCallable<V> implements Callable<Fragment> {
    public final PhonishRegTrack track;

    @Override // java.util.concurrent.Callable
    public final ChooseFragment call() {
        return ChooseFragment.FACTORY.newInstance(this.track);
    }

    public ChooseFragmentCallable(PhonishRegTrack phonishRegTrack) {
        this.track = phonishRegTrack;
    }
}
