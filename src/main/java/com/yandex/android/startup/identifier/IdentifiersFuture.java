package com.yandex.android.startup.identifier;

import android.os.Bundle;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Future-like helper for getting identifier bundle
 */
@Deprecated
public class IdentifiersFuture implements Future<Bundle>, StartupClientIdentifierListener {

    private boolean mResultReceived;
    private Bundle mIdentifierBundle;

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        // operation cannot be canceled
        return false;
    }

    @Override
    public boolean isCancelled() {
        // operation cannot be canceled
        return false;
    }

    @Override
    public boolean isDone() {
        return mResultReceived || isCancelled();
    }

    @Override
    public Bundle get() throws InterruptedException, ExecutionException {
        Bundle result = null;
        try {
            result = doGet(null);
        } catch (TimeoutException ignored) {}
        return result;
    }

    @Override
    public Bundle get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return doGet(TimeUnit.MILLISECONDS.convert(timeout, unit));
    }

    private synchronized Bundle doGet(Long timeoutMillis) throws InterruptedException, ExecutionException, TimeoutException {
        if (mResultReceived) {
            // if we already have some result then wait is not needed
            return mIdentifierBundle;
        }
        if (timeoutMillis == null) {
            // we shouldn't check timeout, so call pure wait
            while (!mResultReceived) {
                wait(0);
            }
        } else if (timeoutMillis > 0) {
            // we should wait some time
            long deadline = System.currentTimeMillis() + timeoutMillis;
            long remaining = timeoutMillis;
            while (!mResultReceived && remaining > 0) {
                wait(remaining);
                remaining = deadline - System.currentTimeMillis();
            }
        }
        // here we should check whether we received results or not
        if (!mResultReceived) {
            throw new TimeoutException();
        }
        return mIdentifierBundle;
    }

    @Override
    public synchronized void onIdentifiersReceived(Bundle bundle) {
        mResultReceived = true;
        mIdentifierBundle = bundle;
        notifyAll();
    }

}
