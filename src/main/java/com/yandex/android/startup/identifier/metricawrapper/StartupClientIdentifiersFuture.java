/*
 * A one-shot future that is also the callback completing it. The completion method stores the
 * data, sets the received flag and wakes every waiting thread, while get blocks on this object's
 * monitor until that happens. It cannot be cancelled, so done simply means a result was received.
 * The blocking get refuses to run on the main thread while no result is present.
 */
package com.yandex.android.startup.identifier.metricawrapper;

import android.os.Looper;

import com.yandex.android.startup.identifier.StartupClientIdentifierData;
import com.yandex.android.startup.identifier.StartupClientIdentifierDataCallback;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

class StartupClientIdentifiersFuture implements Future<StartupClientIdentifierData>,
        StartupClientIdentifierDataCallback {

    private boolean mResultReceived;

    private StartupClientIdentifierData mStartupClientIdentifierData;

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        // Cancellation is not supported, so this always returns false and leaves the future
        // untouched.
        return false;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public boolean isDone() {
        synchronized (this) {
            return mResultReceived || isCancelled();
        }
    }

    @Override
    public StartupClientIdentifierData get() throws InterruptedException, ExecutionException {
        try {
            // Passing 0 makes doGet wait without a limit, matching Object.wait(0).
            return doGet(0);
        } catch (TimeoutException e) {
            // this should never happen because we wait without timeout
            return new StartupClientIdentifierDataImpl(2, "Timeout");
        }
    }

    private boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    @Override
    public StartupClientIdentifierData get(long timeout, TimeUnit unit) throws InterruptedException,
            ExecutionException, TimeoutException {
        // Converts the timeout to milliseconds for Object.wait; for example, 2 SECONDS becomes
        // 2000.
        return doGet(TimeUnit.MILLISECONDS.convert(timeout, unit));
    }

    /**
     * @param timeoutMillis positive timeout to wait or 0 for infinite waiting
     */
    private StartupClientIdentifierData doGet(long timeoutMillis) throws InterruptedException, ExecutionException,
            TimeoutException {
        // Blocking the main thread is rejected, but a completed future is allowed there because
        // get then returns at once.
        if (isMainThread() && !isDone()) {
            throw new IllegalThreadStateException("Attempt to request identifiers blocking on the main thread. "
                    + "If you call Future.get() directly, check for Future.isDone() before");
        }

        synchronized (this) {
            // The flag is checked under the same lock the completion method holds, so a result
            // that arrives before the wait starts is not missed.
            long deadline = System.currentTimeMillis() + timeoutMillis;
            while (!mResultReceived) {
                long remaining = timeoutMillis == 0 ? 0 : deadline - System.currentTimeMillis();
                if (timeoutMillis != 0 && remaining <= 0) {
                    throw new TimeoutException();
                }
                // wait releases the monitor while blocked, which lets the completion method enter
                // and call notifyAll.
                wait(remaining);
            }
            return mStartupClientIdentifierData;
        }
    }

    // StartupClientIdentifierDataCallback

    @Override
    public void onRequestStartupClientIdentifierComplete(StartupClientIdentifierData data) {
        synchronized (this) {
            // A later call overwrites the stored data and still counts as received.
            mResultReceived = true;
            mStartupClientIdentifierData = data;
            notifyAll();
        }
    }
}
