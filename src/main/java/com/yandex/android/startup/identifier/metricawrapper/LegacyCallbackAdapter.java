/*
 * Bridges the newer data callback to the deprecated Bundle-based callback. When data arrives, it
 * is converted to a Bundle at once and handed to the legacy callback inside a Future that is
 * already complete, so the legacy code can call get without blocking.
 */
package com.yandex.android.startup.identifier.metricawrapper;

import android.os.Bundle;

import com.yandex.android.startup.identifier.StartupClientIdentifierCallback;
import com.yandex.android.startup.identifier.StartupClientIdentifierData;
import com.yandex.android.startup.identifier.StartupClientIdentifierDataCallback;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

@Deprecated
class LegacyCallbackAdapter implements StartupClientIdentifierDataCallback {
    StartupClientIdentifierCallback mLegacyCallback;

    public LegacyCallbackAdapter(StartupClientIdentifierCallback callback) {
        mLegacyCallback = callback;
    }

    @Override
    public void onRequestStartupClientIdentifierComplete(StartupClientIdentifierData data) {
        // A null legacy callback is allowed, and the result is then dropped.
        if (mLegacyCallback != null) {
            mLegacyCallback.onRequestStartupClientIdentifierComplete(new ReadyBundleFuture(data));
        }
    }

    /**
     * A future whose value is fixed at construction: it can never be cancelled, it always reports
     * done, and both get variants return the same Bundle at once, ignoring any timeout.
     */
    class ReadyBundleFuture implements Future<Bundle> {

        private Bundle mResult;

        public ReadyBundleFuture(StartupClientIdentifierData result) {
            // The conversion happens once, on the thread that delivers the callback, rather than
            // on each get call.
            mResult = Util.identifierToBundle(result);
        }

        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            return false;
        }

        @Override
        public boolean isCancelled() {
            return false;
        }

        @Override
        public boolean isDone() {
            return true;
        }

        @Override
        public Bundle get() throws InterruptedException, ExecutionException {
            return mResult;
        }

        @Override
        public Bundle get(long timeout, TimeUnit unit)
                throws InterruptedException, ExecutionException, TimeoutException {
            return mResult;
        }
    }
}
