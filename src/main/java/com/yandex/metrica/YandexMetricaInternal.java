/*
 * The library's entry for its own clients: initialization with or without the main config,
 * reporters for other API keys, the main reporter's user info and app environment, and the
 * startup identifiers (the cached device id and uuid, or a request for them or for the startup
 * parameters).
 */
package com.yandex.metrica;

import android.content.Context;

import com.yandex.metrica.impl.core.ApiArgumentValidator;
import com.yandex.metrica.impl.core.CoreFacade;
import com.yandex.metrica.impl.core.IdentifiersFacade;
import com.yandex.metrica.impl.core.ParamsCallbackAdapter;
import com.yandex.metrica.impl.core.PulseController;

import java.util.List;

public final class YandexMetricaInternal {

    private static final ApiArgumentValidator validator = new ApiArgumentValidator();

    private YandexMetricaInternal() {
    }

    /**
     * Makes the library's components without activating the main reporter, so that reporters for
     * other keys can be used.
     */
    public static void initialize(Context context) {
        validator.initialize(context);
        CoreFacade.getInstance(context);
    }

    public static void initialize(Context context, YandexMetricaInternalConfig config) {
        validator.initializeWithConfig(context, config);
        YandexMetrica.getImpl().activate(context, config);
    }

    public static void activateReporter(Context context, ReporterInternalConfig config) {
        validator.initializeReporter(context, config);
        YandexMetrica.getImpl().activateReporter(context, config);
    }

    /**
     * Starts the metrics library with the config, once per process. It needs no activation: its
     * logs carry the main reporter's API key and the device id once there are some.
     */
    public static void activatePulse(PulseConfig config) {
        validator.validatePulseConfig(config);
        PulseController.activate(config);
    }

    public static IReporterInternal getReporter(Context context, String apiKey) {
        return (IReporterInternal) YandexMetrica.getImpl().getReporter(context, apiKey);
    }

    /**
     * @return the device id the startup gave, or null before the first startup
     */
    public static String getDeviceId(Context context) {
        return IdentifiersFacade.getInstance().getDeviceId(context);
    }

    public static String getUuid(Context context) {
        return IdentifiersFacade.getInstance().getUuid(context);
    }

    public static void requestStartupIdentifiers(Context context, IIdentifierCallback callback, List<String> identifiers) {
        validator.requestDeviceIdentifiers(context, callback, identifiers);
        IdentifiersFacade.getInstance().requestStartupIdentifiers(context, callback, identifiers);
    }

    /**
     * The startup parameters asked for (device id, uuid, device id hash, clids), as one Result
     * (ParamsCallbackAdapter).
     */
    public static void requestStartupParams(Context context, IParamsCallback callback, List<String> params) {
        validator.requestStartupParams(context, callback, params);
        IdentifiersFacade.getInstance().requestStartupParams(context, new ParamsCallbackAdapter(callback), params);
    }

    /**
     * The callback gets the advertising identifiers the library holds; it collects none.
     */
    public static void requestAdsIdentifiers(Context context, IAdsIdentifiersCallback callback) {
        validator.requestAdsIdentifiers(context, callback);
        IdentifiersFacade.getInstance().requestAdsIdentifiers(callback);
    }

    public static void setUserInfo(UserInfo userInfo) {
        YandexMetrica.getImpl().setUserInfo(userInfo);
    }

    public static void reportUserInfoEvent(UserInfo userInfo) {
        YandexMetrica.getImpl().reportUserInfoEvent(userInfo);
    }

    public static void putAppEnvironmentValue(String key, String value) {
        YandexMetrica.getImpl().putAppEnvironmentValue(key, value);
    }
}
