/*
 * Creates a UI accessor that reports resumed activities to a callback, falling back to a no-op
 * accessor when the fragment-based registrar cannot be built.
 */
package com.yandex.metrica.impl.core;

import android.app.Activity;

import com.yandex.metrica.uiaccessor.FragmentCallbackRegistrar;
import com.yandex.metrica.uiaccessor.UiAccessor;

class ActivityAccessorFactory {
    UiAccessor createUiAccessor(Consumer<Activity> callback) {
        UiAccessor uiAccessor = null;
        // Any Throwable from construction is swallowed, which leaves null, so the no-op accessor
        // is returned.
        try {
            uiAccessor = new FragmentCallbackRegistrar(new ActivityResumeListener(this, callback));
        } catch (Throwable th) {
        }
        if (uiAccessor == null) {
            return new NoOpUiAccessor(this);
        }
        return uiAccessor;
    }
}
