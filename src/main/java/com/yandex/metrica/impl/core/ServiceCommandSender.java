/*
 * Turns client calls into ReportEvent requests for the reporting service. Most send methods build
 * an event through EventFactory, ServiceEvents or one of the injected encoders (which serialize a
 * payload to protobuf bytes) and route it either through sendEvent, which first attaches device id
 * and location, or straight into enqueue. enqueue stamps the request's RequestConfig with the
 * latest reporter config and custom hosts before handing it to the RequestQueue, which was given
 * this object as its ServiceCommandTarget providing reportEvent and the pause and resume commands
 * against an IMetricaService. The ReporterService dispatcher is marked active as work is sent and
 * idle when the session is paused or absent.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.ResultReceiver;

import com.google.protobuf.nano.ym.MessageNano;
import com.yandex.metrica.IMetricaService;
import com.yandex.metrica.impl.ac.NativeCrashesHelper;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class ServiceCommandSender
implements ServiceCommandTarget {

    /**
     * Read by flushIfNeeded; while null, every reportEvent call marks the dispatcher idle.
     */
    private SessionListener session;

    private final Context context;

    private ReporterService dispatcher;

    private final NativeCrashesHelper crashesHelper;

    /**
     * Built from the initial params; keeps settings, privacy flags and the reporter config, and is
     * itself passed as the RequestConfig for events that have no reporter-specific params.
     */
    private final ServiceHolder serviceHolder;

    private final EventEncoder eventEncoder;

    private final BytesEncoder bytesEncoder;

    private final AttributeEncoder attributeEncoder;

    private final PayloadEncoder payloadEncoder;

    private final ErrorRequestEncoder errorEncoder;

    private final RequestQueue requestQueue;

    /**
     * Null until setReporterConfig; copied onto every request in enqueue.
     */
    private ReporterConfig2 reporterConfig;
    /**
     * Volatile because it may be set on one thread and read in enqueue on another; a new list
     * applies only to requests enqueued after it is set.
     */
    private volatile List<String> customHosts;

    ServiceCommandSender(
            ServiceParams params,
            Context context,
            ServiceSettings serviceSettings
    ) {
        // Creates the default helper, dispatcher and encoders for the given context and settings.
        this(
                params,
                context,
                new NativeCrashesHelper(context),
                new ReporterService(context, serviceSettings),
                new EventEncoder(),
                new BytesEncoder(),
                new AttributeEncoder(),
                new PayloadEncoder(),
                new ErrorRequestEncoder()
        );
    }

    ServiceCommandSender(
            ServiceParams initialParams,
            Context context,
            NativeCrashesHelper crashesHelper,
            ReporterService dispatcher,
            EventEncoder eventEncoder,
            BytesEncoder bytesEncoder,
            AttributeEncoder attributeEncoder,
            PayloadEncoder payloadEncoder,
            ErrorRequestEncoder errorEncoder
    ) {
        this.dispatcher = dispatcher;
        this.context = context;
        this.crashesHelper = crashesHelper;
        this.serviceHolder = new ServiceHolder(initialParams);
        this.eventEncoder = eventEncoder;
        this.bytesEncoder = bytesEncoder;
        this.attributeEncoder = attributeEncoder;
        this.payloadEncoder = payloadEncoder;
        this.errorEncoder = errorEncoder;
        // The queue receives this object after every other final field has been assigned.
        this.requestQueue = new RequestQueue(this);
    }

    void setSession(SessionListener session) {
        this.session = session;
    }

    /**
     * Sends the event over the binder first and only then may mark the dispatcher idle; a
     * RemoteException skips that step and reaches the caller.
     */
    @Override
    public void reportEvent(
            IMetricaService metricaService,
            ReportEvent event,
            RequestConfig requestConfig
    ) throws RemoteException {
        sendEventToService(metricaService, event, requestConfig);
        flushIfNeeded();
    }

    @Override
    public void sendPauseCommand(IMetricaService service, ServiceParams initialParams) throws RemoteException {
        // The params travel as a Bundle filled by toBundle; resume below does the same.
        service.pauseUserSession(
                toBundle(initialParams)
        );
    }

    @Override
    public void sendResumeCommand(IMetricaService service, ServiceParams initialParams) throws RemoteException {
        service.resumeUserSession(
                toBundle(initialParams)
        );
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public ReporterService getReporterService() {
        return this.dispatcher;
    }

    public void start() {
        dispatcher.start();
    }

    public void stop() {
        dispatcher.stop();
    }

    /**
     * Pause and resume go through the queue and return a Future that completes when the queue has
     * handled them.
     */
    public Future<Void> queuePauseCommand(ServiceParams params) {
        return requestQueue.queuePause(params);
    }

    public Future<Void> queueResumeCommand(ServiceParams params) {
        return requestQueue.queueResume(params);
    }

    public void sendStartupRequest(
            List<String> clids,
            ResultReceiver receiver,
            Map<String, String> params
    ) {
        // Built with the main logger and routed with the holder's params, so it also passes
        // through prepareEvent.
        ReportEvent event = EventFactory.createEvent(
                EventFactory.EventType.EVENT_TYPE_STARTUP,
                LoggerStorage.getMainLogger()
        )
                .withPayload(
                        new StartupRequest(
                                clids,
                                params,
                                receiver
                        )
                );
        sendEvent(event, serviceHolder);
    }

    public void sendInitialRequest(RequestConfig requestConfig) {
        // Enqueued directly, so it skips prepareEvent and does not mark the dispatcher active.
        RequestQueue.Request requestParameters = new RequestQueue.Request(
                ServiceEvents.createInitialEvent(),
                requestConfig
        );
        enqueue(requestParameters);
    }

    void sendValueEvent(String value, RequestConfig requestConfig) {
        // The ValueEventCallback is created with the same value the event carries.
        RequestQueue.Request requestParameters = new RequestQueue.Request(
                ServiceEvents.createValueEvent(
                        value,
                        createLogger(requestConfig)
                ),
                requestConfig
        ).withCallback(
                new ValueEventCallback(
                        this,
                        value
                )
        );
        enqueue(requestParameters);
    }

    /**
     * Sends custom event
     * @param eventName Name of the event
     * @param value Value associated with the event
     * @param requestConfig Reporter-specific params for sending
     */
    public void sendCustomEvent(String eventName, String value, RequestConfig requestConfig) {
        RequestQueue.Request requestParameters = new RequestQueue.Request(
                ServiceEvents.createCustomEvent(eventName, value),
                requestConfig
        );
        enqueue(requestParameters);
    }

    @Deprecated
    public void sendLegacyEvent(String value) {
        // Sent with the holder's params and the main logger, like sendRequest below.
        ReportEvent req = EventFactory.createLegacyEvent(
                value,
                LoggerStorage.getMainLogger()
        );
        sendEvent(req, serviceHolder);
    }

    public void sendRequest(RequestData event) {
        ReportEvent req = EventFactory.createRequestDataEvent(
                event,
                LoggerStorage.getMainLogger()
        );
        sendEvent(req, serviceHolder);
    }

    void sendRequestWithCallback(ClientMessage initialMessage, RequestConfig requestConfig) {
        // The ClientMessage is not part of the event; it travels only in the
        // ClientMessageCallback.
        RequestQueue.Request requestParameters = new RequestQueue.Request(
                ServiceEvents.createClientMessageEvent(),
                requestConfig
        ).withCallback(
                new ClientMessageCallback(
                        this,
                        initialMessage
                )
        );
        enqueue(requestParameters);
    }

    void sendTrackingRequest(TrackingMessage initialMessage, RequestConfig requestConfig) {
        RequestQueue.Request requestParameters = new RequestQueue.Request(
                ServiceEvents.createTrackingEvent(
                        createLogger(requestConfig)
                ),
                requestConfig
        ).withCallback(
                new TrackingMessageCallback(
                        this,
                        initialMessage
                )
        );
        enqueue(requestParameters);
    }

    /**
     * Both overloads only change the holder's settings; nothing is sent.
     */
    public void setAppEnvironment(List<String> appEnvironmentAsList) {
        serviceHolder.getSettings().setAppEnvironmentList(appEnvironmentAsList);
    }

    public void setAppEnvironment(Map<String, String> appEnvironmentAsMap) {
        serviceHolder.getSettings().setAppEnvironmentMap(appEnvironmentAsMap);
    }

    void sendBatch(EventBatch events, RequestConfig requestConfig) {
        // One request per BatchEvent, each with its own callback carrying that event; an empty
        // batch enqueues nothing.
        for (BatchEvent event : events.getEvents()) {
            RequestQueue.Request requestParameters = new RequestQueue.Request(
                    ServiceEvents.createBatchEvent(
                            createLogger(requestConfig)
                    ),
                    requestConfig
            ).withCallback(
                    new BatchEventCallback(
                            this,
                            event
                    )
            );
            enqueue(requestParameters);
        }
    }

     void setReporterConfig(ReporterConfig2 config) {
         // Kept here for enqueue and also stored in the holder, which serves as RequestConfig for
         // default-param events.
         reporterConfig = config;
         serviceHolder.setReporterConfig(config);
     }

    void setNativeCrashesEnabled(
            boolean nativeCrashesEnabled,
            RequestConfig requestParams
    ) {
        crashesHelper.setEnabled(nativeCrashesEnabled);
    }

    void sendEventRequest(String eventType, ErrorData requestBody, RequestConfig requestConfig) {
        // The event type and error data are wrapped in a NamedErrorData before encoding, so the
        // type appears both in the encoded body and as the event's type argument.
        byte[] requestBodyDeoded = MessageNano.toByteArray(eventEncoder.encode(new NamedErrorData(eventType, requestBody)));
        ReportEvent req = EventFactory.createErrorEvent(
                eventType,
                requestBodyDeoded,
                createLogger(requestConfig)
        );
        sendEvent(req, requestConfig);
    }

    void sendProtobufRequest(ReportPayload requestBody, RequestConfig requestConfig) {
        // Same pattern as above: the encoder builds a protobuf message, which is turned into bytes
        // for the event body.
        byte[] requestBodyDeoded = MessageNano.toByteArray(payloadEncoder.encode(requestBody));
        ReportEvent req = EventFactory.createPayloadEvent(
                requestBodyDeoded,
                createLogger(requestConfig)
        );
        sendEvent(req, requestConfig);
    }

    void sendAttributeRequest(String eventType, AttributePayload requestBody, RequestConfig requestConfig) {
        byte[] requestBodyDeoded = MessageNano.toByteArray(attributeEncoder.encode(requestBody));
        ReportEvent req = EventFactory.createAttributeEvent(
                eventType,
                requestBodyDeoded,
                createLogger(requestConfig)
        );
        sendEvent(req, requestConfig);
    }

    void sendStringRequest(String requestBody, RequestConfig requestConfig) {
        try {
            // A null body becomes an empty byte array; otherwise the UTF-8 bytes are wrapped by
            // bytesEncoder and the serialized message is passed through ByteEncoder.encode to form
            // the event body.
            byte[] utf8data = requestBody == null ? new byte[0] : requestBody.getBytes("UTF-8");
            byte[] requestBodyByteArray = MessageNano.toByteArray(bytesEncoder.encode(utf8data));
            ReportEvent req = EventFactory.createBytesEvent(
                    ByteEncoder.encode(requestBodyByteArray),
                    createLogger(requestConfig)
            );
            sendEvent(req, requestConfig);
        } catch (UnsupportedEncodingException e) {
        }
    }

    void sendSynchronously(ErrorData initialMessage, RequestConfig requestConfig) {
        // Marks the dispatcher active, then blocks until the queued error request completes; an
        // interruption or a failed request ends the wait without an exception reaching the caller.
        dispatcher.markActive();
        try {
            Future<Void> future = enqueue(errorEncoder.encode(initialMessage, requestConfig));
            future.get();
        } catch (InterruptedException e) {
        } catch (ExecutionException e) {
        }
    }

    void resumeSession(UserSession session) {
        // Resume marks the dispatcher active and pause marks it idle; the session argument is not
        // consulted.
        dispatcher.markActive();
    }

    void pauseSession(UserSession session) {
        dispatcher.markIdle();
    }

    public void setSdkVersion(String version) {
        this.serviceHolder.getSettings().setSdkVersion(version);
    }

    public void setUserProfileId(String userProfileID) {
        this.serviceHolder.getSettings().setUserProfileId(userProfileID);
    }

    /**
     * @param hosts the hosts that the service sends the reports of the requests queued from now on to
     */
    void setCustomHosts(List<String> hosts) {
        this.customHosts = hosts;
    }

    void setPrivacyFlags(Boolean locationTracking, Boolean aggressiveCollecting, Boolean advIdTracking) {
        // A null argument leaves that flag unchanged; turning location tracking off also stops the
        // location provider's tracking.
        if (BuildChecks.isNotNull(locationTracking)) {
            serviceHolder.getFlags().setLocationTrackingEnabled(locationTracking);
            if (!locationTracking) {
                ServiceLocator.getInstance().getLocationInfoProvider().stopTracking();
            }
        }
        if (BuildChecks.isNotNull(aggressiveCollecting)) {
            serviceHolder.getFlags().setAggressiveCollectingEnabled(aggressiveCollecting);
        }
        if (BuildChecks.isNotNull(advIdTracking)) {
            serviceHolder.getFlags().setAdvIdTrackingEnabled(advIdTracking);
        }
        // An empty event is sent with the holder's params after the flags are set, even when all
        // three arguments were null.
        sendEvent(ReportEvent.createEmpty(), serviceHolder);
    }

    public void sendIdentity(RequestConfig requestConfig) {
        // The identity comes from the reporter's own params, which also decide the logger and are
        // used for sending.
        sendEvent(EventFactory.createIdentityEvent(requestConfig.getIdentity(), createLogger(requestConfig)), requestConfig);
    }

    /**
     * Prepares provided event then sends it.
     * @param event request body
     * @param requestParams Reporter-specific params
     */
    void sendEvent(ReportEvent event, RequestConfig requestParams) {
        // prepareEvent changes the event in place before it is queued; passing null extras means
        // no callback is attached.
        ReportEvent modifiedEvent = prepareEvent(event, requestParams);
        sendEventWithExtras(modifiedEvent, requestParams, null);
    }

    public Future<Void> sendEventWithExtras(ReportEvent event, RequestConfig requestParams, final Map<String, Object> extras) {
        // Marks the dispatcher active before queuing; an ExtrasCallback is attached only when
        // extras is neither null nor empty.
        dispatcher.markActive();
        RequestQueue.Request requestParameters = new RequestQueue.Request(event, requestParams);
        if (!BuildChecks.isEmptyMap(extras)) {
            requestParameters.withCallback(
                    new ExtrasCallback(
                            this,
                            extras,
                            requestParams
                    )
            );
        }
        return enqueue(requestParameters);
    }

    /**
     * Attaches the device id when the event type needs it, and the device's location while
     * location tracking is on
     * @param event Original event
     * @param requestParams Reporter-specific params
     * @return the same event
     */
    private ReportEvent prepareEvent(ReportEvent event, RequestConfig requestParams) {
        // Only event types that EventFactory reports as needing it get the device id from the
        // reporter's params.
        if (EventFactory.needsDeviceId(event.getEventType())) {
            event.setDeviceId(requestParams.getDeviceId());
        }
        // The flag is read on each call, so turning location tracking on or off affects every
        // event prepared afterwards.
        if (serviceHolder.getFlags().isLocationTrackingEnabled()) {
            event.withLocation(ServiceLocator.getInstance().getLocationInfoProvider().getLocation(context));
        }
        return event;
    }

    private static void sendEventToService(IMetricaService metricaService, ReportEvent event, RequestConfig requestParams)
            throws RemoteException {
        // The event is turned into a payload with the config's payload params and passed to the
        // service's reportData.
        metricaService.reportData(event.toPayload(requestParams.getPayloadParams()));
    }

    /**
     * Writes the initial params into a new bundle
     *
     * @param initialParams Params of service initialization
     * @return bundle with the params
     */
    private Bundle toBundle(ServiceParams initialParams) {
        Bundle bundle = new Bundle();
        initialParams.writeToBundle(bundle);
        return bundle;
    }

    /**
     * Each reporter logs through the logger registered under its settings' logger key.
     */
    private ReportLogger createLogger(RequestConfig requestParams) {
        return LoggerStorage.getLogger(requestParams.getReporterSettings().getLoggerKey());
    }

    private void flushIfNeeded() {
        // The field is read once into a local so the null check and isPaused use the same object;
        // a null session counts as paused and leads to markIdle.
        UserSession session = this.session;
        boolean should = session == null || session.isPaused();
        if (should) {
            dispatcher.markIdle();
        }
    }

    private Future<Void> enqueue(RequestQueue.Request requestParameters) {
        // This changes the request's own RequestConfig, so when it is a shared object such as the
        // holder, each enqueue overwrites its reporter config and hosts with the current values.
        requestParameters.getRequestConfig().setReporterConfig(reporterConfig);
        requestParameters.getRequestConfig().setCustomHosts(customHosts);
        return requestQueue.enqueue(requestParameters);
    }
}
