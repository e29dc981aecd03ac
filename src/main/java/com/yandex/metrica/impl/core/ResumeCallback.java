/*
 * Callback that calls resume on its owning SessionController each time onCallback is invoked.
 */
package com.yandex.metrica.impl.core;

class ResumeCallback implements CallbackRegistry.Callback {
    final SessionController owner;

    ResumeCallback(SessionController owner) {
        this.owner = owner;
    }

    @Override
    public void onCallback() {
        owner.resume();
    }
}
