/*
 * The UI accessor used when the fragment-based one cannot be built: it hooks into nothing.
 */
package com.yandex.metrica.impl.core;

import android.app.Activity;

import com.yandex.metrica.uiaccessor.UiAccessor;

class NoOpUiAccessor implements UiAccessor {
    final ActivityAccessorFactory factory;

    NoOpUiAccessor(ActivityAccessorFactory factory) {
        this.factory = factory;
    }

    @Override
    public void a(Activity activity) {
    }

    @Override
    public void b(Activity activity) {
    }
}
