/*
 * The startup identifiers as the library's facades offer them: the cached device id and uuid, and
 * requests for identifiers or startup parameters, which run on the library's executor
 * (IdentifierRequestTask) through the provider of this process.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;

import com.yandex.metrica.AdsIdentifiersResult;
import com.yandex.metrica.IAdsIdentifiersCallback;
import com.yandex.metrica.IIdentifierCallback;
import com.yandex.metrica.IParamsCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
     * The same request, answered as startup parameters: each value as a ServiceRequest by its key;
     * on an error, with the values the provider already keeps for the keys.
     */
    public void requestStartupParams(final Context context, final ResultRequest request, final List<String> keys) {
        requestStartupIdentifiers(context, new IIdentifierCallback() {
            @Override
            public void onReceive(Map<String, String> identifiers) {
                request.onReceive(toParams(identifiers));
            }

            @Override
            public void onRequestError(Reason reason) {
                Map<String, String> known = new HashMap<String, String>();
                for (String key : keys) {
                    known.put(key, providerFactory.getProvider(context).getIdentifier(key));
                }
                request.onRequestError(IParamsCallback.Reason.valueOf(reason.name()), toParams(known));
            }
        }, keys);
    }

    private static Map<String, ServiceRequest> toParams(Map<String, String> values) {
        Map<String, ServiceRequest> params = new HashMap<String, ServiceRequest>();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            params.put(entry.getKey(), new ServiceRequest(entry.getValue()));
        }
        return params;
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
