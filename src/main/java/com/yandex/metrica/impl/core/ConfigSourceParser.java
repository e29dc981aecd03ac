/*
 * Parses the body of a startup answer, a JSON object in UTF-8, into a ConfigSource. A body that is
 * not a JSON object gives a source with status INVALID_RESPONSE; this parser never throws.
 *
 * The keys read here: "device_id", "uuid" and "device_id_hash" (strings), and "features", an object
 * of booleans named as the CollectingFlags.Builder setters in snake_case (for example
 * "identity_light_collecting_enabled", "android_id"). RetryPolicyParser reads "retry_policy",
 * IdentityLightCollector "identity_light_collecting" and CellWifiParser the object under "lbs".
 */
package com.yandex.metrica.impl.core;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class ConfigSourceParser {

    static final String CELL_WIFI_KEY = "lbs";

    private final RetryPolicyParser retryPolicyParser;
    private final IdentityLightCollector identityLightCollector;
    private final CellWifiParser cellWifiParser;

    public ConfigSourceParser() {
        this(new RetryPolicyParser(), new IdentityLightCollector(), new CellWifiParser());
    }

    ConfigSourceParser(RetryPolicyParser retryPolicyParser,
                       IdentityLightCollector identityLightCollector,
                       CellWifiParser cellWifiParser) {
        this.retryPolicyParser = retryPolicyParser;
        this.identityLightCollector = identityLightCollector;
        this.cellWifiParser = cellWifiParser;
    }

    public ConfigSource parse(byte[] body) {
        ServerMessages.ServerResponse response;
        try {
            response = new ServerMessages.ServerResponse(new String(body, StandardCharsets.UTF_8));
        } catch (JSONException | RuntimeException e) {
            return new ConfigSource(ConfigSource.Status.INVALID_RESPONSE);
        }
        ConfigSource source = new ConfigSource(ConfigSource.Status.OK);
        source.setDeviceId(string(response, "device_id"));
        source.setUuid(string(response, "uuid"));
        source.setDeviceIdHash(string(response, "device_id_hash"));
        // The features go first: the identity-light section is read only when they enable it.
        source.setFeatures(parseFeatures(response.optJSONObject("features")));
        retryPolicyParser.applyRetryPolicy(source, response);
        identityLightCollector.applyIdentityLightConfig(source, response);
        source.setCellWifiRefresh(cellWifiParser.parseCellWifi(response, CELL_WIFI_KEY));
        return source;
    }

    private static String string(JSONObject json, String key) {
        return json.isNull(key) ? null : json.optString(key);
    }

    private interface FlagSetter {
        Object set(boolean value);
    }

    /**
     * A flag that is missing, or not a JSON boolean, keeps its CollectingFlagsDefaults value.
     */
    private static void flag(JSONObject json, String key, FlagSetter setter) {
        Object value = json.opt(key);
        if (value instanceof Boolean) {
            setter.set((Boolean) value);
        }
    }

    private static CollectingFlags parseFeatures(JSONObject json) {
        CollectingFlags.Builder builder = new CollectingFlags.Builder();
        if (json == null) {
            return builder.build();
        }
        flag(json, "easy_collecting_enabled", builder::easyCollectingEnabled);
        flag(json, "package_info_collecting_enabled", builder::packageInfoCollectingEnabled);
        flag(json, "permissions_collecting_enabled", builder::permissionsCollectingEnabled);
        flag(json, "features_collecting_enabled", builder::featuresCollectingEnabled);
        flag(json, "sdk_fingerprinting_collecting_enabled", builder::sdkFingerprintingCollectingEnabled);
        flag(json, "identity_light_collecting_enabled", builder::identityLightCollectingEnabled);
        flag(json, "ble_collecting_enabled", builder::bleCollectingEnabled);
        flag(json, "android_id", builder::androidId);
        flag(json, "google_aid", builder::googleAid);
        flag(json, "throttling", builder::throttling);
        flag(json, "wifi_around", builder::wifiAround);
        flag(json, "wifi_connected", builder::wifiConnected);
        flag(json, "own_macs", builder::ownMacs);
        flag(json, "access_point", builder::accessPoint);
        flag(json, "cells_around", builder::cellsAround);
        flag(json, "sim_info", builder::simInfo);
        flag(json, "sim_imei", builder::simImei);
        flag(json, "location_collection_enabled", builder::locationCollectionEnabled);
        flag(json, "lbs_collection_enabled", builder::lbsCollectionEnabled);
        flag(json, "wakeup_enabled", builder::wakeupEnabled);
        flag(json, "gpl_collecting_enabled", builder::gplCollectingEnabled);
        flag(json, "ui_parsing", builder::uiParsing);
        flag(json, "ui_collecting_for_bridge", builder::uiCollectingForBridge);
        flag(json, "ui_event_sending", builder::uiEventSending);
        flag(json, "ui_raw_event_sending", builder::uiRawEventSending);
        flag(json, "cell_additional_info", builder::cellAdditionalInfo);
        flag(json, "cell_additional_info_connected_only", builder::cellAdditionalInfoConnectedOnly);
        flag(json, "huawei_oaid", builder::huaweiOaid);
        flag(json, "reporting_enabled", builder::reportingEnabled);
        return builder.build();
    }
}
