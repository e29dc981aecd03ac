/*
 * Does the same as PhoneTextWatcherClear: every edit hides the password error and then notifies
 * the fragment's static input-changed hook, without reading the text.
 */
package com.yandex.passport.domik.registration;

import android.text.Editable;

import com.yandex.passport.async.Callback2;

public final class PhoneTextWatcherReset<T> implements Callback2<Editable>
{
    public final BasePasswordCreationFragment controller;

    @Override
    public final void onResult(Editable obj)
    {
        controller.hidePasswordError();
        BasePasswordCreationFragment.onPasswordInputChanged(controller);
    }

    public PhoneTextWatcherReset(BasePasswordCreationFragment controller)
    {
        this.controller = controller;
    }
}
