/*
 * Same routing as CodeTextWatcher: any edit calls AuthFragment's static code-changed hook for the
 * bound fragment and ignores the Editable passed in.
 */
package com.yandex.passport.domik.registration;

import android.text.Editable;

import com.yandex.passport.async.Callback2;

public final class CodeTextWatcherAlt<T> implements Callback2<Editable>
{
    public final AuthFragment controller;

    @Override
    public final void onResult(Editable obj)
    {
        AuthFragment.onCodeTextChanged(controller);
    }

    public CodeTextWatcherAlt(AuthFragment controller)
    {
        this.controller = controller;
    }
}
