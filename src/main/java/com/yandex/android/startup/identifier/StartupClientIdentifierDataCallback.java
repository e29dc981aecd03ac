/*
 * Receives the StartupClientIdentifierData once an asynchronous identifier request completes.
 */
package com.yandex.android.startup.identifier;

public interface StartupClientIdentifierDataCallback {

    void onRequestStartupClientIdentifierComplete(StartupClientIdentifierData result);

}
