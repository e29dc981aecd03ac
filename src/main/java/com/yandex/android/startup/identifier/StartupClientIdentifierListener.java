/*
 * Deprecated listener that receives the identifier result Bundle when it arrives.
 */
package com.yandex.android.startup.identifier;

import android.os.Bundle;

@Deprecated
public interface StartupClientIdentifierListener {
    void onIdentifiersReceived(Bundle bundle);
}
