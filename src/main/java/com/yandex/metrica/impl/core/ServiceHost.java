/*
 * The metrics service's work, apart from the Android Service that hosts it: the binder that
 * clients call, and the registry of the components that their requests go to, one per client
 * package and API key. The registry's components are torn down when the service is destroyed;
 * a configuration change is posted as a LocaleChangedEvent.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.IBinder;

import com.yandex.metrica.IMetricaService;

public class ServiceHost implements ServiceLifecycle {

    private final ComponentFactory<PrimaryComponent> componentFactory = new ComponentFactory<PrimaryComponent>() {
        @Override
        public PrimaryComponent create(Context context, ComponentId id, ComponentConfig config) {
            return new ReportContext(context, id, config, startupController);
        }
    };

    private final Context context;
    private final ComponentRegistry registry;
    private final StartupController startupController;
    private final StartupUpdater startupUpdater;
    private final IMetricaService.Stub binder = new IMetricaService.Stub() {
        @Override
        public void reportData(Bundle data) {
            ClientRequestData request = ClientRequestData.fromBundle(data);
            ReportEvent event = ReportEvent.fromBundle(data);
            if (event.getEventType() == EventFactory.EventType.EVENT_TYPE_STARTUP) {
                startupUpdater.request(StartupRequest.fromBundle(event.getExtras()), request.config.customHosts);
            } else {
                component(request).handleReport(event, request);
            }
        }

        @Override
        public void resumeUserSession(Bundle params) {
            component(ClientRequestData.fromBundle(params)).resumeSession();
        }

        @Override
        public void pauseUserSession(Bundle params) {
            component(ClientRequestData.fromBundle(params)).pauseSession();
        }
    };

    /**
     * An intent the service is started with is handled as a start of the service.
     */
    final IntentHandler intentHandler = new IntentHandler() {
        @Override
        public void handleIntent(Intent intent) {
            onStart(intent);
        }
    };

    public ServiceHost(Context context) {
        this.context = context.getApplicationContext();
        this.registry = new ComponentRegistry(context);
        DatabaseOpenHelper database = new DatabaseOpenHelper(this.context, "metrica_service.db");
        this.startupController = new StartupController(new StartupStateStorage(
                new PreferencesImpl(database, DbSchema.Tables.NewTable.TABLE_NAME)));
        this.startupUpdater = new StartupUpdater(this.context, startupController);
    }

    private PrimaryComponent component(ClientRequestData request) {
        ComponentId id = new ComponentId(context.getPackageName(), request.config.apiKey);
        return registry.getOrCreatePrimary(id, request.config, componentFactory);
    }

    public IBinder getBinder() {
        return binder;
    }

    public ComponentRegistry getRegistry() {
        return registry;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onStart(Intent intent) {
    }

    @Override
    public void onStartWithFlags(Intent intent, int flags, int startId) {
    }

    @Override
    public void onStartCommand(Intent intent, int startId) {
    }

    @Override
    public void onBind(Intent intent) {
    }

    @Override
    public void onUnbind(Intent intent) {
    }

    /**
     * The system calls this on a configuration change, which may carry a new locale.
     */
    @SuppressWarnings("deprecation")
    public void onConfigurationChanged(Configuration configuration) {
        LocalEventBus.getInstance().post(new LocaleChangedEvent(configuration.locale));
    }

    @Override
    public void onDestroy() {
        registry.destroy();
    }
}
