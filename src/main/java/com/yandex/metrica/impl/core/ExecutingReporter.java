/*
 * Fronts a reporter: most public calls go first, synchronously, to delegate, then to reporterCore,
 * and are finally packaged as a runnable that captures this reporter and the call's arguments and
 * is handed to executor. The synchronous steps run on the caller's thread before anything is
 * queued, so an exception from either one means no task is queued. Queued tasks can reach the
 * underlying reporter through getReporter(), which looks it up from the LocationFacade instance
 * for this context using the config built from the API key. Config changes go through
 * reportAppConfig and updateConfig, which set reporterCore at once and queue the remaining work.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.yandex.metrica.ReporterInternalConfig;
import com.yandex.metrica.Revenue;
import com.yandex.metrica.UserInfo;
import com.yandex.metrica.ecommerce.ECommerceEvent;
import com.yandex.metrica.profile.UserProfile;

import java.util.List;
import java.util.Map;

public class ExecutingReporter implements AppEnvironment {

    /**
     * Receives every queued runnable; tasks are handed to it in the order the public methods are
     * called.
     */
    private final TaskExecutor executor;

    private final Context context;

    /**
     * First receiver of each call, running on the caller's thread.
     */
    private final MetricaReporter delegate;

    /**
     * Source of the instance that supplies the reporter and activates configs; the convenience
     * constructor passes this same object to reporterCore.
     */
    private final LocationFacade holder;

    private final ReporterConfigProcessor configProcessor;

    private final com.yandex.metrica.ReporterCore reporterCore;

    /**
     * Config built from the API key alone; getReporter() always uses this one, never the configs
     * later passed to updateConfig or reportAppConfig.
     */
    private final ReporterInternalConfig config;

    /**
     * Convenience constructor: creates a new LocationFacade and, through the private constructor,
     * builds default collaborators around it.
     */
    public ExecutingReporter(@NonNull final TaskExecutor executor, @NonNull final Context context,
                             @NonNull final String apiKey) {
        this(executor, context, apiKey, new LocationFacade());
    }

    final AppEnvironment getReporter() {
        // Looked up again on every call; nothing is cached here.
        return holder.getInstance(context).getReporter(config);
    }

    @Override
    public void activate() {
        // Unlike most methods, activate skips delegate and goes straight to reporterCore before
        // queuing.
        reporterCore.activate();
        executor.execute(new ActivateRunnable(this));
    }

    @Override
    public void clearAppEnvironment() {
        delegate.clearAppEnvironment();
        reporterCore.clearAppEnvironment();
        executor.execute(new ClearAppEnvironmentRunnable(this));
    }

    @Override
    public void pauseSession() {
        delegate.pauseSession();
        reporterCore.pauseSession();
        executor.execute(new PauseSessionRunnable(this));
    }

    @Override
    public void putAppEnvironmentValue(@Nullable final String key, @Nullable final String value) {
        delegate.putAppEnvironmentValue(key, value);
        reporterCore.putAppEnvironmentValue(key, value);
        executor.execute(new PutAppEnvironmentValueRunnable(this, key, value));
    }

    @Override
    public void reportDiagnosticEvent(@NonNull final String name, @Nullable final String value) {
        delegate.reportDiagnosticEvent(name, value);
        reporterCore.reportDiagnosticEvent(name, value);
        executor.execute(new DiagnosticEventTask(this, name, value));
    }

    @Override
    public void reportDiagnosticEvent(@NonNull final String name, @Nullable final Map<String, Object> attributes) {
        delegate.reportDiagnosticEvent(name, attributes);
        reporterCore.reportDiagnosticEvent(name, attributes);
        // The map is turned into a list by BuildChecks.mapToList only after both synchronous
        // receivers have seen the original map; the queued task gets just the list.
        final List list = BuildChecks.mapToList(attributes);
        executor.execute(new ReportDiagnosticEventAttributesRunnable(this, name, list));
    }

    @Override
    public void reportDiagnosticStatboxEvent(@NonNull final String name, @Nullable final String value) {
        delegate.reportDiagnosticStatboxEvent(name, value);
        reporterCore.reportDiagnosticStatboxEvent(name, value);
        executor.execute(new ReportDiagnosticStatboxEventRunnable(this, name, value));
    }

    @Override
    public void reportECommerce(@NonNull final ECommerceEvent event) {
        delegate.reportECommerce(event);
        reporterCore.reportECommerce(event);
        executor.execute(new ReportECommerceRunnable(this, event));
    }

    @Override
    public void reportError(@NonNull final String message, @Nullable final Throwable error) {
        delegate.reportError(message, error);
        // The task carries the Throwable returned by reporterCore, which need not be the one
        // passed in, so reporterCore decides what is queued.
        final Throwable t = reporterCore.reportError(message, error);
        executor.execute(new ReportErrorRunnable(this, message, t));
    }

    @Override
    public void reportError(@NonNull final String message, @Nullable final String errorEnvironment) {
        // Passes on to the three-argument overload with no Throwable.
        reportError(message, errorEnvironment, null);
    }

    @Override
    public void reportError(@NonNull final String message,
                            @Nullable final String errorEnvironment,
                            @Nullable final Throwable error) {
        // This overload bypasses reporterCore; only delegate sees the call before the task is
        // queued.
        delegate.reportError(message, errorEnvironment, error);
        executor.execute(new ReportCustomErrorRunnable(this, message, errorEnvironment, error));
    }

    @Override
    public void reportEvent(@NonNull final String name) {
        delegate.reportEvent(name);
        reporterCore.reportEvent(name);
        executor.execute(new ReportEventRunnable(this, name));
    }

    @Override
    public void reportEvent(@NonNull final String name, @Nullable final String value) {
        delegate.reportEvent(name, value);
        reporterCore.reportEvent(name, value);
        executor.execute(new ReportEventValueRunnable(this, name, value));
    }

    @Override
    public void reportEvent(@NonNull final String name, @Nullable final Map<String, Object> attributes) {
        delegate.reportEvent(name, attributes);
        reporterCore.reportEvent(name, attributes);
        final List list = BuildChecks.mapToList(attributes);
        executor.execute(new ReportEventAttributesRunnable(this, name, list));
    }

    @Override
    public void reportRevenue(@NonNull final Revenue revenue) {
        delegate.reportRevenue(revenue);
        reporterCore.reportRevenue(revenue);
        executor.execute(new ReportRevenueTask(this, revenue));
    }

    @Override
    public void reportStatboxEvent(@NonNull final String name, @Nullable final String value) {
        delegate.reportStatboxEvent(name, value);
        reporterCore.reportStatboxEvent(name, value);
        executor.execute(new ReportStatboxEventRunnable(this, name, value));
    }

    @Override
    public void reportStatboxEvent(@NonNull final String name, @Nullable final Map<String, Object> attributes) {
        delegate.reportStatboxEvent(name, attributes);
        reporterCore.reportStatboxEvent(name, attributes);
        final List list = BuildChecks.mapToList(attributes);
        executor.execute(new ReportStatboxEventAttributesRunnable(this, name, list));
    }

    @Override
    public void reportUnhandledException(@NonNull final Throwable throwable) {
        delegate.reportUnhandledException(throwable);
        reporterCore.reportUnhandledException(throwable);
        executor.execute(new ReportUnhandledExceptionRunnable(this, throwable));
    }

    @Override
    public void reportUserInfoEvent(@NonNull final UserInfo userInfo) {
        delegate.reportUserInfoEvent(userInfo);
        reporterCore.reportUserInfoEvent(userInfo);
        executor.execute(new ReportUserInfoEventRunnable(this, userInfo));
    }

    @Override
    public void reportUserProfile(@NonNull final UserProfile userProfile) {
        delegate.reportUserProfile(userProfile);
        reporterCore.reportUserProfile(userProfile);
        executor.execute(new ReportUserProfileRunnable(this, userProfile));
    }

    @Override
    public void resumeSession() {
        delegate.resumeSession();
        reporterCore.resumeSession();
        executor.execute(new ResumeSessionRunnable(this));
    }

    @Override
    public void sendEventsBuffer() {
        delegate.sendEventsBuffer();
        reporterCore.sendEventsBuffer();
        executor.execute(new SendEventsBufferRunnable(this));
    }

    @Override
    public void setStatisticsSending(boolean statisticsSending) {
        delegate.setStatisticsSending(statisticsSending);
        reporterCore.setStatisticsSending(statisticsSending);
        executor.execute(new SetStatisticsSendingRunnable(this, statisticsSending));
    }

    @Override
    public void setUserInfo(@NonNull final UserInfo userInfo) {
        delegate.setUserInfo(userInfo);
        reporterCore.setUserInfo(userInfo);
        executor.execute(new SetUserInfoRunnable(this, userInfo));
    }

    @Override
    public void setUserProfileID(@Nullable final String id) {
        delegate.setUserProfileID(id);
        reporterCore.setUserProfileID(id);
        executor.execute(new SetUserProfileIdRunnable(this, id));
    }

    @Override
    public void applySessionConfig(@NonNull final SessionConfig sessionConfig) {
        // applySessionConfig and reportRevenueData skip delegate; only reporterCore sees them
        // synchronously.
        reporterCore.applySessionConfig(sessionConfig);
        executor.execute(new ApplySessionConfigRunnable(this, sessionConfig));
    }

    @Override
    public void reportRevenueData(@NonNull final RevenueData revenue) {
        reporterCore.reportRevenueData(revenue);
        executor.execute(new ReportRevenueDataRunnable(this, revenue));
    }

    private ExecutingReporter(@NonNull final TaskExecutor executor, @NonNull final Context context,
                              @NonNull final String apiKey,
                              @NonNull final LocationFacade holder) {
        // Builds default collaborators: reporterCore shares holder with this reporter, and config
        // holds only the API key.
        this(executor, context, new MetricaReporter(), holder, new ReporterConfigProcessor(),
                new com.yandex.metrica.ReporterCore(holder),
                ReporterInternalConfig.newBuilder(apiKey).build());
    }

    /**
     * Takes every collaborator explicitly so tests can substitute them.
     */
    @VisibleForTesting
    ExecutingReporter(@NonNull final TaskExecutor executor,
                      @NonNull final Context context,
                      @NonNull final MetricaReporter delegate,
                      @NonNull final LocationFacade holder,
                      @NonNull final ReporterConfigProcessor configProcessor,
                      @NonNull final com.yandex.metrica.ReporterCore reporterCore,
                      final ReporterInternalConfig config) {
        this.executor = executor;
        this.context = context;
        this.delegate = delegate;
        this.holder = holder;
        this.configProcessor = configProcessor;
        this.reporterCore = reporterCore;
        this.config = config;
    }

    final void applyConfig(@NonNull final ReporterInternalConfig config) {
        // Activates the given config on the holder's instance, which is resolved again for the
        // stored context on each call.
        holder.getInstance(context).activateReporter(config);
    }

    public void reportAppConfig(@NonNull final String config) {
        // Builds a config from the given string alone, sets it on reporterCore right away and
        // queues its application.
        final ReporterInternalConfig reporterConfig = ReporterInternalConfig.newBuilder(config).build();
        reporterCore.setReporterConfig(reporterConfig);
        executor.execute(new ReportAppConfigRunnable(this, reporterConfig));
    }

    public void updateConfig(@NonNull final ReporterInternalConfig config) {
        // The config is processed once, and the same processed object goes to both reporterCore
        // and the queued task, so the two never receive different versions.
        final ReporterInternalConfig processedConfig = configProcessor.process(config);
        reporterCore.setReporterConfig(processedConfig);
        executor.execute(new UpdateConfigRunnable(this, processedConfig));
    }

}
