/*
 * Adapts text edits to the login fragment: on each result it calls
 * BaseLoginFragment.hideError for its fragment, ignoring what the Editable contains.
 */
package com.yandex.passport.a.t.i.login;

import android.text.Editable;

import com.yandex.passport.async.Callback2;

public final class EditableCallback<T> implements Callback2<Editable> {

    public final BaseLoginFragment fragment;

    @Override
    public final void onResult(Editable editable) {
        this.fragment.hideError();
    }

    public EditableCallback(BaseLoginFragment baseLoginFragment) {
        this.fragment = baseLoginFragment;
    }
}
