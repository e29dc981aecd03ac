/*
 * Text-change callback that clears the password fragment's error on every edit; the Editable is
 * never read, so any change, even a deletion, hides the error.
 */
package com.yandex.passport.domik.password;

import android.text.Editable;

import com.yandex.passport.async.Callback2;

public final class PasswordTextCallback<T> implements Callback2<Editable>
{
    public final BasePasswordFragment controller;

    @Override
    public final void onResult(Editable value)
    {
        BasePasswordFragment.invokeHideError(controller);
    }

    public PasswordTextCallback(BasePasswordFragment controller)
    {
        this.controller = controller;
    }
}
