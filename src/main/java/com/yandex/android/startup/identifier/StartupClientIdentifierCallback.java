/*
 * Deprecated callback that receives a Future holding the identifier result Bundle.
 */
package com.yandex.android.startup.identifier;

import android.os.Bundle;

import java.util.concurrent.Future;

@Deprecated
public interface StartupClientIdentifierCallback {

    void onRequestStartupClientIdentifierComplete(Future<Bundle> result);
}
