package com.yandex.passport.a.t.i.fragments;

import androidx.fragment.app.Fragment;

import com.yandex.passport.internal.model.CodeRequest;
import com.yandex.passport.domik.result.PhonishRegTrack;
import com.yandex.passport.core.ui.domik.fragments.otp.OtpFragment;

import java.util.concurrent.Callable;

public final class OtpFragmentCallable<V> implements Callable<Fragment> {
    public final PhonishRegTrack track;
    public final CodeRequest codeRequest;

    @Override // java.util.concurrent.Callable
    public final OtpFragment call() {
        return OtpFragment.FACTORY.newInstance(this.track, this.codeRequest);
    }

    public OtpFragmentCallable(PhonishRegTrack phonishRegTrack, CodeRequest codeRequest) {
        this.track = phonishRegTrack;
        this.codeRequest = codeRequest;
    }
}
