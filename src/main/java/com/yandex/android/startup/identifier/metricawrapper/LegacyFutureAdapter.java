/*
 * Presents a future of identifier data as a future of Bundle for the deprecated API. Cancellation
 * and status calls pass straight through to the wrapped future. Both get variants wait on the
 * wrapped future with the same blocking and timeout behaviour and then convert the result.
 */
package com.yandex.android.startup.identifier.metricawrapper;

import android.os.Bundle;

import com.yandex.android.startup.identifier.StartupClientIdentifierData;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

@Deprecated
class LegacyFutureAdapter implements Future<Bundle> {

    private final Future<StartupClientIdentifierData> mDataFuture;

    public LegacyFutureAdapter(Future<StartupClientIdentifierData> dataFuture) {
        mDataFuture = dataFuture;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return mDataFuture.cancel(mayInterruptIfRunning);
    }

    @Override
    public boolean isCancelled() {
        return mDataFuture.isCancelled();
    }

    @Override
    public boolean isDone() {
        return mDataFuture.isDone();
    }

    @Override
    public Bundle get() throws InterruptedException, ExecutionException {
        // A new Bundle is built on every get call, so separate callers never share one instance.
        return Util.identifierToBundle(mDataFuture.get());
    }

    @Override
    public Bundle get(long timeout, TimeUnit unit)
            throws InterruptedException, ExecutionException, TimeoutException {
        return Util.identifierToBundle(mDataFuture.get(timeout, unit));
    }
}
