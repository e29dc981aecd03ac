/*
 * Defers creating the SMS-code fragment until call, then builds it through its static newInstance
 * from a SocialRegComponent and a CodeRequest captured at construction.
 */
package com.yandex.passport.internal.ui.domik.social;

import androidx.fragment.app.Fragment;

import com.yandex.passport.internal.model.CodeRequest;
import com.yandex.passport.a.t.i.x.phoneconfirmprocess.SocialRegSmsCodeFragment;
import com.yandex.passport.internal.ui.social.SocialRegComponent;

import java.util.concurrent.Callable;

public final class SmsCodeFragmentCallable<V> implements Callable<Fragment> {
    public final CodeRequest codeRequest;
    public final SocialRegComponent fragmentHolder;

    /**
     * Both values are fixed here, so every call passes the same component and code request.
     */
    public SmsCodeFragmentCallable(final SocialRegComponent fragmentHolder, final CodeRequest codeRequest) {
        this.fragmentHolder = fragmentHolder;
        this.codeRequest = codeRequest;
    }

    @Override
    public final SocialRegSmsCodeFragment call() {
        return SocialRegSmsCodeFragment.newInstance(this.fragmentHolder, this.codeRequest);
    }
}
