/*
 * Hooks the library into an activity's UI: b attaches to the activity, a detaches from it.
 */
package com.yandex.metrica.uiaccessor;

import android.app.Activity;

public interface UiAccessor {
    void a(Activity activity) throws Throwable;

    void b(Activity activity) throws Throwable;
}
