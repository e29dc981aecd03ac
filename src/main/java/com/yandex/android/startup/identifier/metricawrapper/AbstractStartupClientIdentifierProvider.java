/*
 * Maps the public blocking, future and callback request styles onto one abstract request method
 * that subclasses implement. Each public pair picks a key list: the plain variants ask for
 * Constants.LOCAL_IDENTIFIERS, and the Full variants ask for Constants.ALL_IDENTIFIERS. Blocking
 * calls pass no callback and wait on the returned future through getDataFromFuture. Future calls
 * return that future unchanged, and callback calls discard it. The legacy Bundle API wraps both
 * the callback and the future in adapters that turn results into Bundles.
 */
package com.yandex.android.startup.identifier.metricawrapper;

import android.content.Context;
import android.os.Bundle;

import com.yandex.android.startup.identifier.StartupClientIdentifierCallback;
import com.yandex.android.startup.identifier.StartupClientIdentifierData;
import com.yandex.android.startup.identifier.StartupClientIdentifierDataCallback;
import com.yandex.android.startup.identifier.StartupClientIdentifierProvider;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

abstract class AbstractStartupClientIdentifierProvider implements StartupClientIdentifierProvider {
    /**
     * Turns a failed wait into an error result rather than an exception: an interruption or an
     * execution failure yields error code 100 with the exception's message, and a null future
     * yields null. Unchecked exceptions from get still propagate, such as the main-thread check in
     * StartupClientIdentifiersFuture.
     */
    protected StartupClientIdentifierData getDataFromFuture(Future<StartupClientIdentifierData> future) {
        StartupClientIdentifierData result = null;
        try {
            result = future != null ? future.get() : null;
        } catch (InterruptedException e) {
            // Restores the interrupt flag that InterruptedException cleared, so code further up
            // can still see that the thread was interrupted.
            Thread.currentThread().interrupt();
            result = new StartupClientIdentifierDataImpl(100,
                    e.getMessage());
        } catch (ExecutionException e) {
            result = new StartupClientIdentifierDataImpl(100,
                    e.getMessage());
        }

        return result;
    }

    @Override
    public StartupClientIdentifierData requestBlocking(final Context context) {
        return requestBlocking(context, Constants.LOCAL_IDENTIFIERS);
    }

    @Override
    public StartupClientIdentifierData requestFullBlocking(final Context context) {
        return requestBlocking(context, Constants.ALL_IDENTIFIERS);
    }

    private StartupClientIdentifierData requestBlocking(final Context context,
            final List<String> identifiers) {
        // With a null callback, only the future receives the result, and get here waits without a
        // time limit.
        return getDataFromFuture(
                requestStartupClientIdentifierData(context, null, identifiers));
    }

    @Override
    public Future<StartupClientIdentifierData> requestFuture(final Context context) {
        return requestFuture(context, Constants.LOCAL_IDENTIFIERS);
    }

    @Override
    public Future<StartupClientIdentifierData> requestFullFuture(final Context context) {
        return requestFuture(context, Constants.ALL_IDENTIFIERS);
    }

    private Future<StartupClientIdentifierData> requestFuture(final Context context,
            final List<String> identifiers) {
        return requestStartupClientIdentifierData(context, null, identifiers);
    }

    @Override
    public void requestCallback(final Context context, StartupClientIdentifierDataCallback callback) {
        requestCallback(context, callback, Constants.LOCAL_IDENTIFIERS);
    }

    @Override
    public void requestFullCallback(final Context context, StartupClientIdentifierDataCallback callback) {
        requestCallback(context, callback, Constants.ALL_IDENTIFIERS);
    }

    private void requestCallback(final Context context,
            StartupClientIdentifierDataCallback callback, final List<String> identifiers) {
        // The returned future is dropped, so results reach the caller only through the callback.
        requestStartupClientIdentifierData(context, callback, identifiers);
    }

    @Override
    public Future<Bundle> requestStartupClientIdentifier(Context context,
            StartupClientIdentifierCallback callback) {
        // Always asks for the local identifiers only. The data callback is wrapped so the legacy
        // callback receives an already completed Bundle future, and the returned data future is
        // wrapped so its get yields a Bundle.
        return new LegacyFutureAdapter(requestStartupClientIdentifierData(context,
                new LegacyCallbackAdapter(callback), Constants.LOCAL_IDENTIFIERS));
    }

    /**
     * Blocking callers wait on the returned future, so it has to be completed for them to return.
     * The callback argument may be null.
     */
    protected abstract Future<StartupClientIdentifierData> requestStartupClientIdentifierData(Context context,
                                                                   StartupClientIdentifierDataCallback callback,
                                                                   List<String> queries);
}
