/*
 * Owner of the Callback type: a call with no arguments made when what it waits for happens
 * (ResumeCallback). The sources show none of the registry's own members.
 */
package com.yandex.metrica.impl.core;

class CallbackRegistry {

    interface Callback {

        void onCallback();
    }
}
