/*
 * Text-change callback that, on any edit, first hides the fragment's password error and then runs
 * its input-changed hook, onEmptyTextChanged; the Editable is not read.
 */
package com.yandex.passport.domik.registration;

import android.text.Editable;

import com.yandex.passport.async.Callback2;

public final class PhoneTextWatcherClear<T> implements Callback2<Editable>
{
    public final BasePasswordCreationFragment controller;

    @Override
    public final void onResult(Editable obj)
    {
        controller.hidePasswordError();
        controller.onEmptyTextChanged();
    }

    public PhoneTextWatcherClear(BasePasswordCreationFragment controller)
    {
        this.controller = controller;
    }
}
