/*
 * Extends ActivityObserver with callbacks for an activity delay and an activity visibility change.
 */
package com.yandex.metrica.impl.core;

import android.app.Activity;

interface ActivityLifecycleListener extends ActivityObserver {
    void onActivityDelayed(Activity activity, long delay);

    void setActivityVisible(Activity activity, boolean visible);
}
