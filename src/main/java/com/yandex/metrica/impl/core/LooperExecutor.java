/*
 * A TaskExecutor that also exposes a Handler and a Looper to callers.
 */
package com.yandex.metrica.impl.core;

import android.os.Handler;
import android.os.Looper;

public interface LooperExecutor extends TaskExecutor {
    Handler getHandler();

    Looper getLooper();
}
