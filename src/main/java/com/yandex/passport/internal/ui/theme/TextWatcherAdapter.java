/*
 * A TextWatcher that hands each changed text to one callback.
 */
package com.yandex.passport.internal.ui.theme;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.annotation.NonNull;

import com.yandex.passport.async.Callback2;

public class TextWatcherAdapter implements TextWatcher {
    @NonNull
    private final Callback2<Editable> callback;

    public TextWatcherAdapter(@NonNull Callback2<Editable> callback) {
        this.callback = callback;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        callback.onResult(s);
    }
}
