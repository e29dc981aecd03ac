/*
 * Defers building a LiteRegSmsFragment: the constructor stores a PhonishRegTrack and a
 * CodeRequest, and each call() passes both, track first, to LiteRegSmsFragment.Companion.create.
 * Code that only knows a Callable<Fragment> can then create the SMS screen with the request it was
 * given.
 */
package com.yandex.passport.a.t.i.fragments;

import androidx.fragment.app.Fragment;

import com.yandex.passport.internal.model.CodeRequest;
import com.yandex.passport.domik.result.PhonishRegTrack;
import com.yandex.passport.a.t.i.fragments.otp.LiteRegSmsFragment;

import java.util.concurrent.Callable;

public final class OtpFragmentCallable<V> implements Callable<Fragment> {
    public final PhonishRegTrack track;
    public final CodeRequest codeRequest;

    @Override // java.util.concurrent.Callable
    public final LiteRegSmsFragment call() {
        return LiteRegSmsFragment.Companion.create(this.track, this.codeRequest);
    }

    public OtpFragmentCallable(PhonishRegTrack phonishRegTrack, CodeRequest codeRequest) {
        this.track = phonishRegTrack;
        this.codeRequest = codeRequest;
    }
}
