/*
 * Callback that receives an Editable and calls hideError on the held LiteRegistrationFragment,
 * without reading the text, so any edit clears the shown error.
 */
package com.yandex.passport.internal.ui.domik.lite;

import android.text.Editable;

import com.yandex.passport.async.Callback2;

public final class TextChangeWatcher<T> implements Callback2<Editable> {
    public final LiteRegistrationFragment viewModel;

    public TextChangeWatcher(LiteRegistrationFragment viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onResult(Editable it) {
        this.viewModel.hideError();
    }
}
