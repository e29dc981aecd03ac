/*
 * Consumer that forwards each Activity it receives to the UI parser of an
 * ActivityLifecycleController. It holds no state beyond the controller reference.
 */
package com.yandex.metrica.impl.core;

import android.app.Activity;

class ActivityForwarder implements Consumer<Activity> {

    final ActivityLifecycleController controller;

    ActivityForwarder(ActivityLifecycleController controller) {
        this.controller = controller;
    }

    @Override
    public void accept(Activity activity) {
        controller.uiParser.onActivity(activity);
    }

}
