/*
 * Ties an activity event handler to its ActivityLifecycleController.
 */
package com.yandex.metrica.impl.core;

class ActivityStateCallback {
    final ActivityLifecycleController controller;

    ActivityStateCallback(ActivityLifecycleController controller) {
        this.controller = controller;
    }
}
