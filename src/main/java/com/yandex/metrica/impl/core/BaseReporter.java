/*
 * The reporter behind one API key, main or secondary. Each call becomes an event of its own type
 * that goes to the ServiceCommandSender with this reporter's request config: events with their
 * value (a map as its JSON), errors converted by ThrowableConverter, an unhandled exception sent
 * at once and waited for, the user info as JSON, app environment changes, statbox and diagnostic
 * events, an order's envelopes. Session resume and pause are queued as commands to the service.
 * Calls whose argument carries no data yet send their event type with no value.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;

import com.google.protobuf.nano.ym.MessageNano;
import com.yandex.metrica.Revenue;
import com.yandex.metrica.UserInfo;
import com.yandex.metrica.ecommerce.ECommerceEvent;
import com.yandex.metrica.profile.UserProfile;

import java.util.Map;

public class BaseReporter implements AppEnvironment {

    private final Context context;
    private final ServiceCommandSender serviceCommandSender;
    private final ReporterSettings reporterSettings;
    private final BuildInfoStore buildInfoStore;
    private final ExecutorRunner executorRunner;
    private final RequestConfig requestConfig;
    private final ReportLogger logger;
    private final ThrowableConverter throwableConverter = new ThrowableConverter();
    private final ECommerceEventMapper eCommerceMapper = new ECommerceEventMapper();

    BaseReporter(
            Context context,
            ServiceCommandSender serviceCommandSender,
            ReporterSettings reporterSettings,
            BuildInfoStore buildInfoStore,
            ExecutorRunner executorRunner
    ) {
        this.context = context;
        this.serviceCommandSender = serviceCommandSender;
        this.reporterSettings = reporterSettings;
        this.buildInfoStore = buildInfoStore;
        this.executorRunner = executorRunner;
        this.requestConfig = new RequestConfig(
                new ServiceParams(reporterSettings.getApiKey().getValue()),
                reporterSettings
        );
        this.logger = LoggerStorage.getLogger(reporterSettings.getLoggerKey());
    }

    @Override
    public void activate() {
        serviceCommandSender.sendInitialRequest(requestConfig);
    }

    @Override
    public void applySessionConfig(SessionConfig sessionConfig) {
        send(EventFactory.EventType.EVENT_TYPE_SESSION_CONFIG, null, null);
    }

    @Override
    public void reportRevenueData(RevenueData revenue) {
        send(EventFactory.EventType.EVENT_TYPE_REVENUE, null, null);
    }

    @Override
    public void reportEvent(String eventName) {
        reportEvent(eventName, (String) null);
    }

    @Override
    public void reportEvent(String eventName, String jsonValue) {
        send(EventFactory.EventType.EVENT_TYPE_REGULAR, eventName, jsonValue);
    }

    @Override
    public void reportEvent(String eventName, Map<String, Object> attributes) {
        send(EventFactory.EventType.EVENT_TYPE_REGULAR, eventName, ServerMessages.toJsonString(attributes));
    }

    @Override
    public void reportError(String message, Throwable error) {
        serviceCommandSender.sendEventRequest(message, new ErrorData(message, convert(error)), requestConfig);
    }

    @Override
    public void reportError(String identifier, String message) {
        serviceCommandSender.sendEventRequest(identifier, new ErrorData(message, null), requestConfig);
    }

    @Override
    public void reportError(String identifier, String message, Throwable error) {
        serviceCommandSender.sendEventRequest(identifier, new ErrorData(message, convert(error)), requestConfig);
    }

    @Override
    public void reportUnhandledException(Throwable exception) {
        serviceCommandSender.sendSynchronously(
                new ErrorData(exception == null ? null : exception.getMessage(), convert(exception)),
                requestConfig
        );
    }

    @Override
    public void resumeSession() {
        serviceCommandSender.queueResumeCommand(requestConfig.getParams());
    }

    @Override
    public void pauseSession() {
        serviceCommandSender.queuePauseCommand(requestConfig.getParams());
    }

    @Override
    public void setUserProfileID(String profileID) {
        send(EventFactory.EventType.EVENT_TYPE_SET_USER_PROFILE_ID, null, profileID);
    }

    @Override
    public void reportUserProfile(UserProfile profile) {
        send(EventFactory.EventType.EVENT_TYPE_USER_PROFILE, null, null);
    }

    @Override
    public void reportRevenue(Revenue revenue) {
        send(EventFactory.EventType.EVENT_TYPE_REVENUE, null, null);
    }

    /**
     * An order goes as its envelopes (ECommerceEventMapper), one event each, the envelope's bytes
     * as the value's Base64 text.
     */
    @Override
    public void reportECommerce(ECommerceEvent event) {
        for (ConversionResult<Envelope, TruncationInfo> envelope : eCommerceMapper.fromModel((OrderEvent) event)) {
            send(EventFactory.EventType.EVENT_TYPE_ECOMMERCE, null, ByteEncoder.encode(MessageNano.toByteArray(envelope.value)));
        }
    }

    @Override
    public void setStatisticsSending(boolean enabled) {
        send(EventFactory.EventType.EVENT_TYPE_SET_STATISTICS_SENDING, null, String.valueOf(enabled));
    }

    @Override
    public void sendEventsBuffer() {
        send(EventFactory.EventType.EVENT_TYPE_SEND_EVENTS_BUFFER, null, null);
    }

    @Override
    public void putAppEnvironmentValue(String key, String value) {
        send(EventFactory.EventType.EVENT_TYPE_APP_ENVIRONMENT_UPDATED, key, value);
    }

    @Override
    public void clearAppEnvironment() {
        send(EventFactory.EventType.EVENT_TYPE_APP_ENVIRONMENT_CLEARED, null, null);
    }

    @Override
    public void setUserInfo(UserInfo userInfo) {
        send(EventFactory.EventType.EVENT_TYPE_SET_USER_INFO, null, UserInfoSerializer.toJson(userInfo));
    }

    @Override
    public void reportUserInfoEvent(UserInfo userInfo) {
        send(EventFactory.EventType.EVENT_TYPE_USER_INFO, null, UserInfoSerializer.toJson(userInfo));
    }

    @Override
    public void reportStatboxEvent(String eventName, String value) {
        send(EventFactory.EventType.EVENT_TYPE_STATBOX, eventName, value);
    }

    @Override
    public void reportStatboxEvent(String eventName, Map<String, Object> attributes) {
        send(EventFactory.EventType.EVENT_TYPE_STATBOX, eventName, ServerMessages.toJsonString(attributes));
    }

    @Override
    public void reportDiagnosticEvent(String eventName, String value) {
        send(EventFactory.EventType.EVENT_TYPE_DIAGNOSTIC, eventName, value);
    }

    @Override
    public void reportDiagnosticEvent(String eventName, Map<String, Object> attributes) {
        send(EventFactory.EventType.EVENT_TYPE_DIAGNOSTIC, eventName, ServerMessages.toJsonString(attributes));
    }

    @Override
    public void reportDiagnosticStatboxEvent(String eventName, String value) {
        send(EventFactory.EventType.EVENT_TYPE_DIAGNOSTIC_STATBOX, eventName, value);
    }

    /**
     * A custom event: its name and value, with the caller's code and attributes as its extras.
     */
    void reportCustomEvent(int code, String name, String value, Map<String, String> attributes) {
        ReportEvent event = ServiceEvents.createCustomEvent(name, value);
        event.getExtras().putInt("event_code", code);
        if (attributes != null) {
            for (Map.Entry<String, String> attribute : attributes.entrySet()) {
                event.getExtras().putString(attribute.getKey(), attribute.getValue());
            }
        }
        serviceCommandSender.sendEvent(event, requestConfig);
    }

    private void send(EventFactory.EventType type, String name, String value) {
        serviceCommandSender.sendEvent(
                EventFactory.createEvent(type, logger).withName(name).withValue(value),
                requestConfig
        );
    }

    private ThrowableModel convert(Throwable error) {
        return error == null ? null : throwableConverter.convertThrowable(error);
    }
}
