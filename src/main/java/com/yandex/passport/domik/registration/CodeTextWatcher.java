/*
 * Text callback that sends every edit of its field to AuthFragment's static code-changed hook; the
 * Editable itself is not read.
 */
package com.yandex.passport.domik.registration;

import android.text.Editable;

import com.yandex.passport.async.Callback2;

public final class CodeTextWatcher<T> implements Callback2<Editable>
{
    public final AuthFragment controller;

    @Override
    public final void onResult(Editable obj)
    {
        AuthFragment.onCodeTextChanged(controller);
    }

    public CodeTextWatcher(AuthFragment controller)
    {
        this.controller = controller;
    }
}
