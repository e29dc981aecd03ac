/*
 * Implements the startup identifier request on top of YandexMetricaInternal. Each request creates
 * a fresh future and a callback adapter, and the adapter registers itself in this provider's
 * pending list. The library's answer completes the future and the caller's callback, and then the
 * adapter unregisters itself. A delayed offline check on the shared HandlerFactory thread can
 * finish the request early. cancelAll walks the pending list to silence the adapters tied to one
 * callback.
 */
package com.yandex.android.startup.identifier.metricawrapper;

import android.content.Context;

import com.yandex.android.startup.identifier.StartupClientIdentifierData;
import com.yandex.android.startup.identifier.StartupClientIdentifierDataCallback;
import com.yandex.metrica.IIdentifierCallback;
import com.yandex.metrica.YandexMetricaInternal;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;

/**
 * AppMetrica specific version of StartupClientIdentifierProvider which extracts information
 * from cache. For synchronous request of startup client identifiers use
 * requestBlocking method.
 */

public class MetricaStartupClientIdentifierProvider extends AbstractStartupClientIdentifierProvider {

    /**
     * Holds the adapters still waiting for an answer. Copy-on-write lets cancelAll iterate while
     * adapters on other threads add or remove themselves, at the cost of copying the list on each
     * change.
     */
    private List<MetricaIdentifierCallbackAdapter> mPendingCallbacks = new CopyOnWriteArrayList<>();

    private static final int CACHED_IDENTIFIERS_TIMEOUT_MS = 50;

    /**
     * Does not initialise YandexMetricaInternal. Only the public constructor calls initialize with
     * the context.
     */
    protected MetricaStartupClientIdentifierProvider() {
    }

    public MetricaStartupClientIdentifierProvider(Context context) {
        YandexMetricaInternal.initialize(context);
    }

    private void addPendingCallback(MetricaIdentifierCallbackAdapter callback) {
        mPendingCallbacks.add(callback);
    }

    private void removePendingCallback(MetricaIdentifierCallbackAdapter callback) {
        mPendingCallbacks.remove(callback);
    }

    /**
     * Get cached local identifiers
     *
     * @param context Context
     * @return identifier data if local device_id and uuid is already initialized.
     * null otherwise.
     */
    public StartupClientIdentifierData get(Context context) {
        String deviceId = YandexMetricaInternal.getDeviceId(context);
        String uuid = YandexMetricaInternal.getUuid(context);
        // Starts no request. The hash is always null here, so the full identifier set never comes
        // from this method.
        if (deviceId != null && uuid != null) {
            return new StartupClientIdentifierDataImpl(deviceId, uuid, null);
        }
        return null;
    }

    /**
     * Cancel pending requests for StartupClientIdentifierData made with the given callback
     *
     * @param callback callback
     */
    public void cancelAll(StartupClientIdentifierDataCallback callback) {
        // Listeners are compared by identity, so only the exact callback instance matches. Passing
        // null matches every pending request made without a callback, which includes all blocking
        // and future requests.
        for (MetricaIdentifierCallbackAdapter adapter : mPendingCallbacks) {
            if (adapter.mListener == callback) {
                // Marks the adapter so later library answers are ignored, and removes it from the
                // pending list.
                adapter.cancel();
            }
        }
    }

    /**
     * Request for StartupClientIdentifierData.
     * If the request is still not done after a short delay and there is no network connection,
     * it is cancelled and completed with a network error.
     *
     * @param context    Context
     * @param callback   callback to call when async request of identifiers will complete
     * @param identifiers list of identifier keys
     */
    @Override
    public Future<StartupClientIdentifierData> requestStartupClientIdentifierData(final Context context,
                                                                                  final StartupClientIdentifierDataCallback callback,
                                                                                  final List<String> identifiers) {
        // A new future and adapter are made for each request. The adapter registers itself with
        // this provider in its constructor, so it is already pending before the library is called.
        final StartupClientIdentifiersFuture identifiersFuture = new StartupClientIdentifiersFuture();
        final MetricaIdentifierCallbackAdapter identifierCallback = new MetricaIdentifierCallbackAdapter(identifiersFuture,
                callback, this);

        // The library answers later through onReceive or onRequestError on the adapter.
        YandexMetricaInternal.requestStartupIdentifiers(context, identifierCallback, identifiers);
        // Runs on the shared background Handler thread after CACHED_IDENTIFIERS_TIMEOUT_MS.
        // Example: a request made offline with no answer after 50 ms is completed with error code
        // 1, "Network error". If a connection exists, nothing happens and the request keeps
        // waiting for the library.
        HandlerFactory.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!identifiersFuture.isDone() && !Util.isNetworkConnected(context)
                        && identifierCallback.tryComplete()) {
                    // Cancelling first makes the adapter ignore a library answer that arrives
                    // afterwards.
                    identifierCallback.cancel();
                    StartupClientIdentifierData data
                            = new StartupClientIdentifierDataImpl(1, "Network error");
                    identifiersFuture.onRequestStartupClientIdentifierComplete(data);
                    if (callback != null) {
                        callback.onRequestStartupClientIdentifierComplete(data);
                    }
                }
            }
        }, CACHED_IDENTIFIERS_TIMEOUT_MS);

        return identifiersFuture;
    }

    /**
     * Receives the library's identifier results and forwards each one to the request's future and
     * to the caller's listener. It holds the provider only weakly; once the provider is collected,
     * removal from the pending list is skipped.
     */
    private static class MetricaIdentifierCallbackAdapter implements IIdentifierCallback {

        /**
         * Guards mCancelled, which cancel writes from the handler or caller thread and the result
         * callbacks read, and mCompleted, which lets only one path deliver a result.
         */
        private final Object mCancelLock = new Object();

        private StartupClientIdentifiersFuture mIdentifiersFuture;
        private StartupClientIdentifierDataCallback mListener;
        private WeakReference<MetricaStartupClientIdentifierProvider> mProviderRef;

        private boolean mCancelled;
        private boolean mCompleted;

        public MetricaIdentifierCallbackAdapter(StartupClientIdentifiersFuture identifiersFuture,
                                                StartupClientIdentifierDataCallback listener,
                                                MetricaStartupClientIdentifierProvider provider) {
            mIdentifiersFuture = identifiersFuture;
            mListener = listener;
            mCancelled = false;
            mProviderRef = new WeakReference<>(provider);
            // Registering in the constructor keeps every adapter pending until it delivers a
            // result or is cancelled.
            provider.addPendingCallback(this);
        }

        public void cancel() {
            setCancelled(true);
            removeFromPending();
        }

        @Override
        public void onReceive(Map<String, String> map) {
            // Once cancelled, results are dropped entirely, and no removal is repeated because
            // cancel already did it.
            if (!isCancelled() && tryComplete()) {
                // Any key absent from the map becomes a null field, yet the result still counts as
                // a success with error code 0.
                String deviceId = map.get("yandex_mobile_metrica_device_id");
                String uuid = map.get("yandex_mobile_metrica_uuid");
                String deviceIdHash = map.get("appmetrica_device_id_hash");
                StartupClientIdentifierData data = new StartupClientIdentifierDataImpl(deviceId,
                        uuid, deviceIdHash);
                // The future is completed before the listener is called, so a listener can call
                // get on it without blocking.
                mIdentifiersFuture.onRequestStartupClientIdentifierComplete(data);
                if (mListener != null) {
                    mListener.onRequestStartupClientIdentifierComplete(data);
                }
                removeFromPending();
            }
        }

        @Override
        public void onRequestError(Reason reason) {
            if (!isCancelled() && tryComplete()) {
                // Maps the library reason to an error code: network gives 1, invalid response
                // gives 2, and anything else gives 100.
                StartupClientIdentifierData data = Util.requestErrorReasonToIndentifierData(reason);

                mIdentifiersFuture.onRequestStartupClientIdentifierComplete(data);
                if (mListener != null) {
                    mListener.onRequestStartupClientIdentifierComplete(data);
                }
                removeFromPending();
            }
        }

        private void removeFromPending() {
            MetricaStartupClientIdentifierProvider provider = mProviderRef.get();
            if (provider != null) {
                provider.removePendingCallback(this);
            }
        }

        private void setCancelled(boolean cancelled) {
            synchronized (mCancelLock) {
                mCancelled = cancelled;
            }
        }

        private boolean isCancelled() {
            synchronized (mCancelLock) {
                return mCancelled;
            }
        }

        private boolean tryComplete() {
            synchronized (mCancelLock) {
                if (mCompleted) {
                    return false;
                }
                mCompleted = true;
                return true;
            }
        }
    }

}
