/*
 * Owner of the Listener type: told once what it waits for has been set up (SendTask). The sources
 * show none of the notifier's own members.
 */
package com.yandex.metrica.impl.core;

class InitializationNotifier {

    interface Listener {

        void onInitialized();
    }
}
