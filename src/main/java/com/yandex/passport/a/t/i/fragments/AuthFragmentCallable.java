package com.yandex.passport.a.t.i.fragments;

import androidx.fragment.app.Fragment;

import com.yandex.passport.domik.result.PhonishRegTrack;
import com.yandex.passport.core.ui.domik.fragments.login.LoginFragment;

import java.util.concurrent.Callable;

public final class AuthFragmentCallable<V> implements Callable<Fragment> {
    public final PhonishRegTrack track;

    @Override // java.util.concurrent.Callable
    public final LoginFragment call() {
        return LoginFragment.FACTORY.newInstance(this.track);
    }

    public AuthFragmentCallable(PhonishRegTrack phonishRegTrack) {
        this.track = phonishRegTrack;
    }
}
