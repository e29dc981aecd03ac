/*
 * Routes public SDK calls to a shared data provider and a background executor. Synchronous getters
 * first pass their Context through contextValidator, then read from dataProvider or a helper class
 * on the caller's thread. Asynchronous operations wrap their arguments and this facade in a task
 * object handed to executor, and the fetch methods return a Future for the result. Event reporting
 * and flushing call apiKeyChecker.check() before anything is queued, and reportEvent also
 * validates the event name.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.yandex.metrica.IIdentifierCallback;
import com.yandex.metrica.YandexMetricaConfig;
import com.yandex.metrica.YandexMetricaInternalConfig;
import com.yandex.metrica.impl.interact.CellularNetworkInfo;
import com.yandex.metrica.impl.interact.DeviceInfo;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

public class ApiFacade {
    /**
     * The two-argument constructor builds its ApiKeyChecker from this same provider, so key checks
     * and getters see the same client state.
     */
    final MetricaProvider dataProvider;
    final IdentifiersFacade.ProviderFactory identifiersProvider = IdentifiersFacade.getInstance().getProviderFactory();
    private final TaskExecutor executor;
    private final Validator<Context> contextValidator;
    private final Validator<String> stringValidator;
    private final ApiKeyChecker apiKeyChecker;
    private final ApiFacade.LocationProviderFactory locationFactory;

    public boolean isReady() {
        return this.dataProvider.isReady();
    }

    public Future<String> fetchDeviceId() {
        return this.executor.submit(new DeviceIdTask(this));
    }

    public Future<Boolean> fetchOptOutState() {
        return this.executor.submit(new SessionStateProvider(this));
    }

    public void flushEvents() {
        this.apiKeyChecker.check();
        this.executor.execute(new EventsBufferTask(this));
    }

    public String getAppPackageName(Context context) {
        this.contextValidator.validate(context);
        return context.getPackageName();
    }

    public String getAppBuildId(Context context) {
        this.contextValidator.validate(context);
        return this.dataProvider.getClient(context).getIdentifier();
    }

    /**
     * Lifecycle hooks with empty bodies; calling them has no effect.
     */
    public void onAttach(Context context, Object fragment) {
    }

    public void onDetach(Context context, Object fragment) {
    }

    public ApiFacade(TaskExecutor executor) {
        this(executor, ServiceLocator.getInstance().getProvider());
    }

    public ApiFacade(TaskExecutor executor, MetricaProvider dataProvider) {
        // Default wiring. The two validators differ only in the label given to NonNullValidator:
        // one for contexts, one for event names.
        this(executor, dataProvider, new ApiKeyChecker(dataProvider), new CheckedResultValidator(new NonNullValidator<>("Context")), new CheckedResultValidator(new NonNullValidator<>("Event name")), new ApiFacade.LocationProviderFactory());
    }

    /**
     * Takes every collaborator explicitly; the shorter constructors delegate here.
     */
    public ApiFacade(TaskExecutor executor, MetricaProvider dataProvider, ApiKeyChecker apiKeyChecker, Validator<Context> contextValidator, Validator<String> stringValidator, ApiFacade.LocationProviderFactory locationProviderFactory) {
        this.dataProvider = dataProvider;
        this.executor = executor;
        this.apiKeyChecker = apiKeyChecker;
        this.contextValidator = contextValidator;
        this.stringValidator = stringValidator;
        this.locationFactory = locationProviderFactory;
    }

    @Deprecated
    public void requestIdentifiers(IIdentifierCallback listener, List<String> subscribedParamKeys) {
        this.executor.execute(new LegacyIdentifiersTask(this, listener, subscribedParamKeys));
    }

    public void requestIdentifiersAsync(Context context1, IIdentifierCallback listener, List<String> subscribedParamKeys) {
        this.contextValidator.validate(context1);
        this.executor.execute(new IdentifierTask(this, context1, listener, subscribedParamKeys));
    }

    public String getCellularInfo(Context context) {
        this.contextValidator.validate(context);
        return (new CellularNetworkInfo(context)).getCelluralInfo();
    }

    public String getClientId(Context context1) {
        this.contextValidator.validate(context1);
        return this.dataProvider.getClient(context1).getClientId();
    }

    public DeviceInfo getDeviceInfo(Context context1) {
        this.contextValidator.validate(context1);
        return DeviceInfo.getInstance(context1);
    }

    @Deprecated
    public Location getLastKnownLocation(Context context) {
        this.contextValidator.validate(context);

        LocationManager locationManager;
        // Any Throwable from getSystemService becomes a null manager, which is then passed to the
        // location provider as is.
        try {
            locationManager = (LocationManager)context.getSystemService("location");
        } catch (Throwable e) {
            locationManager = null;
        }

        return this.locationFactory.createLocationProvider(context, locationManager).getLocation();
    }

    public Integer getLifecycleState(Context context) {
        this.contextValidator.validate(context);
        return NetworkInfo2.getState(context);
    }

    @Deprecated
    public String getMainApiKey() {
        // Calls getMainClient twice and returns null when the first call yields null.
        return this.dataProvider.getMainClient() != null?this.dataProvider.getMainClient().getIdentifier():null;
    }

    public void reportEvent(int eventCode, String eventName, String eventValue, Map<String, String> payload) {
        this.apiKeyChecker.check();
        this.stringValidator.validate(eventName);
        this.executor.execute(new EventReportTask(this, eventCode, eventName, eventValue, payload));
    }

    public String sanitizeName(String name) {
        return NameSanitizer.sanitize(name);
    }

    public String getErrorDescription(int errorCode) {
        return ErrorCodes.getDescription(errorCode);
    }

    public YandexMetricaConfig withCustomHost(YandexMetricaConfig config, String host) {
        // Wraps the single host in a one-element list and builds the same internal config as
        // withCustomHosts.
        return YandexMetricaInternalConfig.createBuilderFromPublicConfig(config).withCustomHosts(Collections.singletonList(host)).build();
    }

    public YandexMetricaConfig withCustomHosts(YandexMetricaConfig config, List<String> hosts) {
        return YandexMetricaInternalConfig.createBuilderFromPublicConfig(config).withCustomHosts(hosts).build();
    }

    public void setDataSendingEnabled(Context context, boolean enabled) {
        // The context is only validated; the queued task receives the flag and this facade, not
        // the context.
        this.contextValidator.validate(context);
        this.executor.execute(new BooleanStateTask(this, enabled));
    }

    public void setDispatchEnabled(com.yandex.metrica.p.Ucc reportCallback, boolean enabled) {
        // Without an activated main key, the callback gets an error at once and no task is queued.
        if(!this.dataProvider.isActivated()) {
            reportCallback.onError("Main API key is not activated");
        } else {
            this.executor.execute(new DelayedStartupTask(this, reportCallback, enabled));
        }

    }

    @Deprecated
    static class LocationProviderFactory {
        LocationProviderFactory() {
        }

        /**
         * Each call builds a new provider whose access checks go through a LocationAccessChecker
         * with a LocationAccessStrategy.
         */
        public LastKnownLocationProvider createLocationProvider(Context context, LocationManager locationManager) {
            return new LastKnownLocationProvider(context, locationManager, new LocationAccessChecker(new LocationAccessStrategy()));
        }
    }
}
