package com.yandex.android.startup.identifier;

import android.content.Context;
import android.os.Bundle;

import java.util.concurrent.Future;

/**
 * <p>Provide methods for request start up client identifier.</p>
 */
public interface StartupClientIdentifierProvider {

    /**
     * Get start up client identifiers asynchronously.
     *
     * @param context Application context.
     * @return {@link java.util.concurrent.Future} with {@link Bundle} data
     */
    @Deprecated
    Future<Bundle> requestStartupClientIdentifier(
            final Context context,
            final StartupClientIdentifierCallback callback
    );

    /**
     * Get start up client identifiers asynchronously.
     *
     * @param context Application context.
     * @return {@link Future} with {@link StartupClientIdentifierData}.
     */
    Future<StartupClientIdentifierData> requestFuture(final Context context);

    /**
     * Get start up client identifiers asynchronously.
     *
     * @param context Application context.
     * @param callback to request result
     */
    void requestCallback(
            final Context context,
            final StartupClientIdentifierDataCallback callback
    );

    /**
     * Request start up client identifiers synchronously.
     *
     * @param context Application context.
     * @return {@link StartupClientIdentifierData}.
     */
    StartupClientIdentifierData requestBlocking(Context context);

    /**
     * Request full start up client identifiers asynchronously.
     *
     * @param context Application context.
     * @return {@link Future} with {@link StartupClientIdentifierData}.
     */
    Future<StartupClientIdentifierData> requestFullFuture(final Context context);

    /**
     * Request full start up client identifiers asynchronously.
     *
     * @param context  Application context.
     * @param callback to request result
     */
    void requestFullCallback(
            final Context context,
            final StartupClientIdentifierDataCallback callback
    );

    /**
     * Request full start up client identifiers synchronously.
     *
     * @param context Application context.
     * @return {@link StartupClientIdentifierData}.
     */
    StartupClientIdentifierData requestFullBlocking(Context context);

}
