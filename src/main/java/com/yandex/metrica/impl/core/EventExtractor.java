/*
 * Turns a ReportEvent and its SessionSettings into a ReportProto.Session.Event message. Session
 * info, app info, client id, attributes, value and type each come from a pluggable strategy
 * object, and the other optional fields are copied or converted directly. getInstance returns one
 * shared instance that uses the default strategies. builder() starts from that instance's
 * strategies, so a caller can swap single strategies and build a separate extractor without
 * touching the shared one.
 */
package com.yandex.metrica.impl.core;

import android.text.TextUtils;

import com.yandex.metrica.UserInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class EventExtractor {

    /**
     * Maps each FirstOccurrenceStatus to the integer written into the event: FIRST_OCCURRENCE to
     * 1, NON_FIRST_OCCURENCE to 0 and UNKNOWN to -1.
     */
    private static Map<FirstOccurrenceStatus, Integer> occurrenceCodes;

    private final StringMapper stringMapper;
    private final AttributeMapper attributeMapper;
    private final TypeMapper typeMapper;
    private final ValueExtractor valueExtractor;
    private final ValueResolver valueResolver;
    private final FieldResolver fieldResolver;

    static {
        HashMap<FirstOccurrenceStatus, Integer> constructingMap = new HashMap<FirstOccurrenceStatus, Integer>();
        constructingMap.put(FirstOccurrenceStatus.FIRST_OCCURRENCE, 1);
        constructingMap.put(FirstOccurrenceStatus.NON_FIRST_OCCURENCE, 0);
        constructingMap.put(FirstOccurrenceStatus.UNKNOWN, -1);
        // Wrapped as unmodifiable, so the lookup table read by every toEvent call cannot change
        // after class initialization.
        occurrenceCodes = Collections.unmodifiableMap(constructingMap);
    }

    /**
     * All six strategies are final, so an extractor never changes after it is constructed and can
     * be shared.
     */
    private EventExtractor(StringMapper stringMapper,
                           AttributeMapper attributeMapper,
                           TypeMapper typeMapper,
                           ValueExtractor valueExtractor,
                           ValueResolver valueResolver,
                           FieldResolver fieldResolver) {
        this.stringMapper = stringMapper;
        this.attributeMapper = attributeMapper;
        this.typeMapper = typeMapper;
        this.valueExtractor = valueExtractor;
        this.valueResolver = valueResolver;
        this.fieldResolver = fieldResolver;
    }

    public static EventExtractor getInstance() {
        return instance;
    }

    /**
     * Static initializers run in textual order, so occurrenceCodes is already filled when this
     * shared instance is built, and both are ready before getInstance or builder can be called.
     */
    private static final EventExtractor instance = new EventExtractor(
            new DefaultStringMapper(),
            new DefaultAttributeMapper(),
            new DefaultTypeMapper(),
            new DefaultValueExtractor(),
            new DefaultValueResolver(),
            new DefaultFieldResolver());

    /**
     * The returned Builder is preloaded with the shared instance's strategies, so a caller only
     * sets the ones it wants to replace.
     */
    public static Builder builder() {
        return new Builder(instance);
    }


    private EventExtractor(EventExtractor.Builder builder) {
        this(builder.stringMapper,
                builder.attributeMapper,
                builder.typeMapper,
                builder.valueExtractor,
                builder.valueResolver,
                builder.fieldResolver);
    }

    /**
     * A field whose source is null, or whose strategy returns null, is left as the new message has
     * it. attributes and type are always assigned, and enabledFlag, priority and extraFlags always
     * get a value, using a default when the event has none.
     */
    public ReportProto.Session.Event toEvent(final ReportEvent event, SessionSettings settings) {
        final ReportProto.Session.Event result = new ReportProto.Session.Event();

        // fieldResolver combines the five session fields into one SessionInfo. A null result
        // leaves sessionInfo unset.
        ReportProto.Session.Event.SessionInfo sessionInfo = fieldResolver.resolve(
                event.sessionId,
                event.sessionType,
                event.sessionStart,
                event.sessionEnd,
                event.sessionState
        );

        ReportProto.AppInfo expandedAppInfo = valueResolver.resolve(event.appInfoJson);

        // Yields null for missing, empty or unparsable user info, which leaves userData unset.
        ReportProto.Session.Event.UserData expandedUserInfo = parseUserInfo(event.userInfo);

        if (sessionInfo != null) {
            result.sessionInfo = sessionInfo;
        }
        if (expandedAppInfo != null) {
            result.appInfo = expandedAppInfo;
        }

        String clientId = stringMapper.map(event.clientId);
        if (clientId != null) {
            result.clientId = clientId;
        }

        // Assigned without a null check, unlike the surrounding fields, so whatever the mapper
        // returns, including null, is stored.
        result.attributes = attributeMapper.map(event, settings);

        if (event.label != null) {
            result.label = event.label;
        }
        if (expandedUserInfo != null) {
            result.userData = expandedUserInfo;
        }

        Integer value = valueExtractor.extract(event);
        if (value != null) {
            result.value = value;
        }

        if (event.numberInSession != null) {
            result.numberInSession = event.numberInSession;
        }
        if (event.globalNumber != null) {
            result.globalNumber = event.globalNumber;
        }
        if (event.numberOfType != null) {
            result.numberOfType = event.numberOfType;
        }

        if (event.time != null) {
            result.time = event.time;
        }

        if (event.connectionType != null) {
            result.connectionType = event.connectionType;
        }

        result.type = typeMapper.map(event.type);

        // Set to -1 when appInfoJson is null or does not parse to an object with a boolean
        // "enabled".
        result.enabledFlag = parseEnabled(event.appInfoJson);

        if (event.payload != null) {
            // No-argument getBytes encodes with the platform default charset.
            result.payload = event.payload.getBytes();
        }
        if (event.firstOccurrence != null) {
            // A status missing from the map leaves firstOccurrence unset. For example, UNKNOWN is
            // written as -1.
            Integer occurrenceCode = occurrenceCodes.get(event.firstOccurrence);
            if (occurrenceCode != null) {
                result.firstOccurrence = occurrenceCode;
            }
        }
        if (event.source != null) {
            result.source = ProtoConverters.sourceToCode(event.source);
        }

        // Stays 3 when the event has no priority. Otherwise the converted priority code replaces
        // it.
        int priority = 3;

        if (event.priority != null) {
            priority = ProtoConverters.priorityToCode(event.priority);
        }

        if (event.category != null) {
            result.category = (int) event.category;
        }

        result.priority = priority;

        // A null extraFlags is written as 0 rather than left unset.
        result.extraFlags = event.extraFlags == null ? 0 : (int) event.extraFlags;

        if (event.location != null) {
            result.location = ProtoConverters.locationToProto(event.location);
        }

        return result;
    }

    /**
     * Returns null for null or empty input and for any Throwable raised while parsing. Otherwise
     * it returns UserData with only the non-empty user id and type and the non-empty options map
     * set, the options being serialized back to a JSON string.
     */
    ReportProto.Session.Event.UserData parseUserInfo(String userInfoStr) {
        try {
            if (!TextUtils.isEmpty(userInfoStr)) {
                UserInfo userInfo = UserInfoSerializer.fromJson(userInfoStr);
                ReportProto.Session.Event.UserData expandedUserInfo = new ReportProto.Session.Event.UserData();
                if (!TextUtils.isEmpty(userInfo.getUserId())) {
                    expandedUserInfo.userId = userInfo.getUserId();
                }
                if (!TextUtils.isEmpty(userInfo.getType())) {
                    expandedUserInfo.type = userInfo.getType();
                }
                if (!BuildChecks.isEmptyMap(userInfo.getOptions())) {
                    expandedUserInfo.options = ServerMessages.toJsonString(userInfo.getOptions());
                }
                return expandedUserInfo;
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    /**
     * Returns -1 for null input and for any failure, such as invalid JSON or a missing or
     * non-boolean "enabled" key. Otherwise it returns whatever BooleanIntConverter maps the flag
     * to.
     */
    int parseEnabled(String configBulk) {
        if (configBulk != null) {
            try {
                JSONObject serverResponse = new ServerMessages.ServerResponse(configBulk);
                return new BooleanIntConverter().convert(serverResponse.getBoolean("enabled"));
            } catch (Throwable e) {
                return -1;
            }
        } else {
            return -1;
        }
    }

    /**
     * Holds one replaceable reference for each of the six strategies. Each with-method replaces
     * one and returns this, so calls can be chained.
     */
    public static class Builder {

        private StringMapper stringMapper;
        private AttributeMapper attributeMapper;
        private TypeMapper typeMapper;
        private ValueExtractor valueExtractor;
        private ValueResolver valueResolver;
        private FieldResolver fieldResolver;

        private Builder(EventExtractor eventExtractor) {
            this.stringMapper = eventExtractor.stringMapper;
            this.attributeMapper = eventExtractor.attributeMapper;
            this.typeMapper = eventExtractor.typeMapper;
            this.valueExtractor = eventExtractor.valueExtractor;
            this.valueResolver = eventExtractor.valueResolver;
            this.fieldResolver = eventExtractor.fieldResolver;
        }

        public Builder withStringMapper(StringMapper stringMapper) {
            this.stringMapper = stringMapper;
            return this;
        }

        public Builder withAttributeMapper(AttributeMapper attributeMapper) {
            this.attributeMapper = attributeMapper;
            return this;
        }

        public Builder withTypeMapper(TypeMapper typeMapper) {
            this.typeMapper = typeMapper;
            return this;
        }

        public Builder withValueExtractor(ValueExtractor valueExtractor) {
            this.valueExtractor = valueExtractor;
            return this;
        }

        public Builder withValueResolver(ValueResolver valueResolver) {
            this.valueResolver = valueResolver;
            return this;
        }

        public Builder withFieldResolver(FieldResolver fieldResolver) {
            this.fieldResolver = fieldResolver;
            return this;
        }

        /**
         * Builds a new extractor from the current settings. The shared instance behind getInstance
         * is never affected.
         */
        public EventExtractor build() {
            return new EventExtractor(this);
        }

    }

}
