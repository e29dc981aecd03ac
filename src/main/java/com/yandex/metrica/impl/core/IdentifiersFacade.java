/*
 * The startup identifiers as the library's facades offer them: the cached device id and uuid, and
 * requests for identifiers, which run on the library's executor (IdentifierRequestTask) through
 * the provider of this process.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;

import com.yandex.metrica.AdsIdentifiersResult;
import com.yandex.metrica.IAdsIdentifiersCallback;
import com.yandex.metrica.IIdentifierCallback;

import java.util.List;

public class IdentifiersFacade {

    interface ProviderFactory {
        IdentifiersProvider getProvider(Context context);
    }

    private static volatile IdentifiersFacade instance;

    private final TaskExecutor executor;
    private final ProviderFactory providerFactory = new ProviderFactory() {
        private IdentifiersProvider provider;

        @Override
        public synchronized IdentifiersProvider getProvider(Context context) {
            if (provider == null) {
                provider = new IdentifiersProvider(context.getApplicationContext(),
                        CoreFacade.getInstance(context).getSender());
            }
            return provider;
        }
    };

    IdentifiersFacade(TaskExecutor executor) {
        this.executor = executor;
    }

    public static IdentifiersFacade getInstance() {
        if (instance == null) {
            synchronized (IdentifiersFacade.class) {
                if (instance == null) {
                    instance = new IdentifiersFacade(ServiceLocator.getInstance().getExecutorRunner().getDefaultExecutor());
                }
            }
        }
        return instance;
    }

    ProviderFactory getProviderFactory() {
        return providerFactory;
    }

    public String getDeviceId(Context context) {
        return providerFactory.getProvider(context).getIdentifier(StartupRequest.KEY_DEVICE_ID);
    }

    public String getUuid(Context context) {
        return providerFactory.getProvider(context).getIdentifier(StartupRequest.KEY_UUID);
    }

    public void requestStartupIdentifiers(Context context, IIdentifierCallback callback, List<String> keys) {
        executor.execute(new IdentifierRequestTask(this, context, callback, keys));
    }

    /**
     * The advertising-id clients are ad services that the library does not use, so the result
     * carries no identifier.
     */
    public void requestAdsIdentifiers(final IAdsIdentifiersCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                callback.onReceive(new AdsIdentifiersResult());
            }
        });
    }
}
