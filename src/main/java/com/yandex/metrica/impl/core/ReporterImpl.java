/*
 * Public entry point that checks each API call and then queues the real work. Most methods keep
 * one order: the activation validator, then the argument validator held in sessionExtra, then the
 * call observer, then a task handed to the shared executor. That task works against the core
 * reached through the provider. The checks and observer calls run on the caller's thread before
 * the task reaches the executor, while reporter creation and activation go straight to the
 * reporter factory without a task.
 */
package com.yandex.metrica.impl.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;

import com.yandex.metrica.AppMetricaDeviceIDListener;
import com.yandex.metrica.DeferredDeeplinkListener;
import com.yandex.metrica.DeferredDeeplinkParametersListener;
import com.yandex.metrica.IReporter;
import com.yandex.metrica.ReporterConfig;
import com.yandex.metrica.ReporterInternalConfig;
import com.yandex.metrica.Revenue;
import com.yandex.metrica.YandexMetricaConfig;
import com.yandex.metrica.YandexMetricaInternalConfig;
import com.yandex.metrica.ecommerce.ECommerceEvent;
import com.yandex.metrica.profile.UserProfile;

import java.util.List;
import java.util.Map;

public final class ReporterImpl extends BaseReporterFacade implements ReporterFactory<IReporter, ReporterConfig> {
    /**
     * Builds the internal config that activate passes on from the one converted out of the public
     * config.
     */
    private final ConfigFactory configFactory;
    /**
     * Argument validator consulted first by every public method here, including those that skip
     * the activation check.
     */
    private final ApiCallValidator sessionExtra;

    /**
     * Default wiring with a fresh location facade, validator and config factory.
     */
    public ReporterImpl(ReporterEnvironment openTask) {
        this(new LocationFacade(), openTask, new ApiCallValidator(), new ConfigFactory());
    }

    /**
     * The core is looked up through the provider on each call rather than kept in a field.
     */
    final ReporterCore getCore() {
        return getProvider().getComponents().getCore();
    }

    /**
     * Event without a value: the task receives null for it.
     */
    public void reportEvent(String message) {
        getActivationValidator().validate();
        this.sessionExtra.reportEvent(message);
        getCallObserver().reportEvent(message);
        getExecutor().execute(new ReportEventTask(this, message, null));
    }

    public void resumeSession(Activity activity) {
        getActivationValidator().validate();
        this.sessionExtra.resumeSession();
        getCallObserver().resumeSession(activity);
        getExecutor().execute(new ResumeSessionTask(this, activity));
    }

    /**
     * Unlike most setters, this one does not tell the call observer about the referrer.
     */
    public void setReferrer(String referrer) {
        getActivationValidator().validate();
        this.sessionExtra.setReferrer(referrer);
        getExecutor().execute(new SetReferrerTask(this, referrer));
    }

    public void setUserProfileID(String userProfileID) {
        getActivationValidator().validate();
        this.sessionExtra.setUserProfileID(userProfileID);
        getCallObserver().setUserProfileID(userProfileID);
        getExecutor().execute(new UserProfileIdTask(this, userProfileID));
    }

    public void sendEventsBuffer() {
        getActivationValidator().validate();
        this.sessionExtra.sendEventsBuffer();
        getCallObserver().sendEventsBuffer();
        getExecutor().execute(new SendEventsBufferTask(this));
    }

    /**
     * Builds the error notifier and log manager on the same location facade handed to the base
     * class, and takes the executor and provider singletons.
     */
    private ReporterImpl(LocationFacade locationFacade, ReporterEnvironment openTask, ApiCallValidator sessionExtra, ConfigFactory configFactory) {
        this(locationFacade, openTask, sessionExtra, configFactory, new ErrorNotifier(locationFacade), new com.yandex.metrica.PublicLogManager(locationFacade), ReporterExecutor.getInstance(), ServiceLocator.getInstance().getProvider());
    }

    /**
     * Skips the activation check and turns the public config into an internal one through the
     * config factory. That internal config goes both to the observer, cast back to the public
     * type, and to the queued task. The provider is told of activation on the caller's thread,
     * right after the task is handed to the executor.
     */
    public void activate(Context context, YandexMetricaConfig config) {
        this.sessionExtra.activate(context, config);
        YandexMetricaInternalConfig providerConfig = this.configFactory.create(YandexMetricaInternalConfig.from(config));
        getCallObserver().activate(context, (YandexMetricaConfig) providerConfig);
        getExecutor().execute(new ActivateTask(this, context, providerConfig));
        getProvider().onActivated();
    }

    public void reportEvent(String message, String value) {
        getActivationValidator().validate();
        this.sessionExtra.reportEvent(message, value);
        getCallObserver().reportEvent(message, value);
        getExecutor().execute(new ReportEventTask(this, message, value));
    }

    public void setCustomHost(String host) {
        getActivationValidator().validate();
        this.sessionExtra.setCustomHost(host);
        getCallObserver().setCustomHost(host);
        getExecutor().execute(new SetCustomHostTask(this, host));
    }

    /**
     * Full constructor that receives every collaborator; the other constructors delegate here.
     */
    ReporterImpl(LocationFacade locationFacade, ReporterEnvironment openTask, ApiCallValidator sessionExtra, ConfigFactory configFactory, ErrorNotifier errorNotifier, com.yandex.metrica.PublicLogManager publicLogManager, ReporterExecutor executor, MetricaProvider provider) {
        super(locationFacade, openTask, errorNotifier, publicLogManager, executor, provider);
        this.configFactory = configFactory;
        this.sessionExtra = sessionExtra;
    }

    public void pauseSession(Activity activity) {
        getActivationValidator().validate();
        this.sessionExtra.pauseSession();
        getCallObserver().pauseSession(activity);
        getExecutor().execute(new PauseSessionTask(this, activity));
    }

    public void resumeActivity(Activity activity) {
        getActivationValidator().validate();
        this.sessionExtra.resumeActivity(activity);
        getCallObserver().resumeActivity(activity);
        getExecutor().execute(new ActivityResumeRunnable(this, activity));
    }

    public void setApplication(Application application) {
        getActivationValidator().validate();
        this.sessionExtra.setApplication(application);
        getCallObserver().setApplication(application);
        getExecutor().execute(new SetApplicationTask(this, application));
    }

    /**
     * No activation check, so data sending can be switched before activate.
     */
    public void setDataSendingEnabled(Context context, boolean enabled) {
        this.sessionExtra.setDataSendingEnabled(context, enabled);
        getCallObserver().setDataSendingEnabled(context, enabled);
        getExecutor().execute(new SetDataSendingEnabledTask(this, enabled));
    }

    /**
     * Attributes are converted to a list by BuildChecks.mapToList before queuing; the task gets
     * that list, not the map.
     */
    public void reportEventWithAttributes(String message, Map<String, Object> attributes) {
        getActivationValidator().validate();
        this.sessionExtra.reportEvent(message, attributes);
        getCallObserver().reportEventWithAttributes(message, attributes);
        List warnings = BuildChecks.mapToList(attributes);
        getExecutor().execute(new ReportEventWithAttributesTask(this, message, warnings));
    }

    /**
     * The task receives the throwable returned by the call observer, which need not be the one
     * passed in.
     */
    public void reportError(String message, Throwable e) {
        getActivationValidator().validate();
        this.sessionExtra.reportError(message, e);
        Throwable rawThrowable = getCallObserver().reportError(message, e);
        getExecutor().execute(new ErrorReportTask(this, message, rawThrowable));
    }

    /**
     * Details variant: the call observer is skipped and the original throwable is queued.
     */
    public void reportErrorWithDetails(String message, String details, Throwable e) {
        getActivationValidator().validate();
        this.sessionExtra.reportError(message, details, e);
        getExecutor().execute(new ReportErrorWithDetailsTask(this, message, details, e));
    }

    public void reportUnhandledException(Throwable throwable) {
        getActivationValidator().validate();
        this.sessionExtra.reportUnhandledException(throwable);
        getCallObserver().reportUnhandledException(throwable);
        getExecutor().execute(new ReportUnhandledExceptionTask(this, throwable));
    }

    public void setDeviceId(String deviceId) {
        getActivationValidator().validate();
        this.sessionExtra.setDeviceId(deviceId);
        getCallObserver().setDeviceId(deviceId);
        getExecutor().execute(new SetDeviceIdTask(this, deviceId));
    }

    /**
     * No activation check, so a location can be set before activation.
     */
    public void setLocation(Location location) {
        this.sessionExtra.setLocation(location);
        getCallObserver().setLocation(location);
        getExecutor().execute(new SetLocationTask(this, location));
    }

    /**
     * No activation check, so this can be set before activation.
     */
    public void setStatisticsSending(boolean statisticsSending) {
        this.sessionExtra.setStatisticsSending(statisticsSending);
        getCallObserver().setStatisticsSending(statisticsSending);
        getExecutor().execute(new SetStatisticsEnabledTask(this, statisticsSending));
    }

    /**
     * No activation check, so this can be set before activation.
     */
    public void setSendingEnabled(Context context, boolean clear) {
        this.sessionExtra.setSendingEnabled(context, clear);
        getCallObserver().setSendingEnabled(context, clear);
        getExecutor().execute(new SetSendingEnabledTask(this, clear));
    }

    public void reportUserProfile(UserProfile userProfile) {
        getActivationValidator().validate();
        this.sessionExtra.reportUserProfile(userProfile);
        getCallObserver().reportUserProfile(userProfile);
        getExecutor().execute(new ReportUserProfileTask(this, userProfile));
    }

    public void reportRevenue(Revenue revenue) {
        getActivationValidator().validate();
        this.sessionExtra.reportRevenue(revenue);
        getCallObserver().reportRevenue(revenue);
        getExecutor().execute(new ReportMainRevenueTask(this, revenue));
    }

    public void reportECommerce(ECommerceEvent event) {
        getActivationValidator().validate();
        this.sessionExtra.reportECommerce(event);
        getCallObserver().reportECommerce(event);
        getExecutor().execute(new ReportECommerceTask(this, event));
    }

    public void setDeferredDeeplinkParametersListener(DeferredDeeplinkParametersListener listener) {
        getActivationValidator().validate();
        this.sessionExtra.setDeferredDeeplinkParametersListener(listener);
        getCallObserver().setDeferredDeeplinkParametersListener(listener);
        getExecutor().execute(new SetDeferredDeeplinkParametersListenerTask(this, listener));
    }

    public void setDeferredDeeplinkListener(DeferredDeeplinkListener listener) {
        getActivationValidator().validate();
        this.sessionExtra.setDeferredDeeplinkListener(listener);
        getCallObserver().setDeferredDeeplinkListener(listener);
        getExecutor().execute(new SetDeferredDeeplinkListenerTask(this, listener));
    }

    public void setDeviceIDListener(AppMetricaDeviceIDListener deviceIDListener) {
        getActivationValidator().validate();
        this.sessionExtra.setDeviceIDListener(deviceIDListener);
        getCallObserver().setDeviceIDListener(deviceIDListener);
        getExecutor().execute(new SetDeviceIdListenerTask(this, deviceIDListener));
    }

    /**
     * Returns synchronously from the reporter factory; nothing is queued.
     */
    public IReporter getReporter(Context context, String apiKey) {
        this.sessionExtra.getReporter(context, apiKey);
        return getReporterFactory().getReporter(context, apiKey);
    }

    /**
     * Converts the public reporter config to its internal form, then activates through the
     * reporter factory on the caller's thread without queuing.
     */
    public void activateReporter(Context context, ReporterConfig config) {
        this.sessionExtra.activateReporter(context, config);
        ReporterInternalConfig internalConfig = ReporterInternalConfig.from(config);
        getCallObserver().activateReporter(context, internalConfig);
        getReporterFactory().activateReporter(context, internalConfig);
    }

    /**
     * No activation check, so session extras can be set before activation.
     */
    public void setSessionExtra(String key, String value) {
        this.sessionExtra.setSessionExtra(key, value);
        getCallObserver().setSessionExtra(key, value);
        getExecutor().execute(new SetSessionExtraTask(this, key, value));
    }
}
