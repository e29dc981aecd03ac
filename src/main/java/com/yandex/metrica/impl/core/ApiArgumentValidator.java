/*
 * Validates the arguments of public API calls, each method running the static validators that fit
 * its parameters. Every validator is wrapped in CheckedResultValidator. Most only require a
 * non-null value, and two compare requested key lists against fixed allowed sets.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;

import com.yandex.metrica.IAdsIdentifiersCallback;
import com.yandex.metrica.IIdentifierCallback;
import com.yandex.metrica.IParamsCallback;
import com.yandex.metrica.PulseConfig;
import com.yandex.metrica.ReporterInternalConfig;
import com.yandex.metrica.YandexMetricaInternalConfig;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class ApiArgumentValidator extends MetricaReporter {
    /**
     * The string given to each NonNullValidator names the argument being checked.
     */
    private static final Validator<YandexMetricaInternalConfig>
            CONFIG_VALIDATOR
            = new CheckedResultValidator<>(new NonNullValidator<>("Config"));
    static final Validator<Context> CONTEXT_VALIDATOR
            = new CheckedResultValidator<>(new NonNullValidator<>("Context"));
    private static final Validator<ReporterInternalConfig> REPORTER_CONFIG_VALIDATOR
            = new CheckedResultValidator<>(new NonNullValidator<>("Reporter config"));
    /**
     * Typed Object so one instance checks the identifier, params and ads-identifier callbacks
     * alike; its label names the device identifiers callback in all three uses.
     */
    private static final Validator<Object> CALLBACK_VALIDATOR
            = new CheckedResultValidator<>(new NonNullValidator<>("AppMetricaDeviceIdentifiers callback"));
    /**
     * Keys allowed when requesting device identifiers.
     */
    private static final Validator<List<String>> IDENTIFIERS_VALIDATOR
            = new CheckedResultValidator<>(
            new AllowedValuesValidator("AppMetricaDeviceIdentifiers collection",
                    new HashSet<>(Arrays.asList(new String[]{"yandex_mobile_metrica_uuid",
                            "yandex_mobile_metrica_device_id",
                            "appmetrica_device_id_hash", "yandex_mobile_metrica_get_ad_url",
                            "yandex_mobile_metrica_report_ad_url"}))));
    /**
     * The identifier keys plus yandex_mobile_metrica_clids, so clids can be requested only through
     * startup params.
     */
    private static final Validator<List<String>> STARTUP_PARAMS_VALIDATOR
            = new CheckedResultValidator<>(
            new AllowedValuesValidator("AppMetricaStartupParams collection",
                    new HashSet<>(Arrays.asList(new String[]{"yandex_mobile_metrica_uuid",
                            "yandex_mobile_metrica_device_id",
                            "appmetrica_device_id_hash", "yandex_mobile_metrica_get_ad_url",
                            "yandex_mobile_metrica_report_ad_url", "yandex_mobile_metrica_clids"}))));
    private static final Validator<String> STRING_VALIDATOR
            = new CheckedResultValidator<>(new StringValidator());
    private static final Validator<PulseConfig> PULSE_CONFIG_VALIDATOR
            = new CheckedResultValidator<>(new NonNullValidator<>("PulseConfig"));
    private static final Validator<String> KEY_VALIDATOR
            = new CheckedResultValidator<>(new NonNullValidator<>("Key"));

    /**
     * Context is checked first in every method that takes one.
     */
    public void initialize(Context context) {
        CONTEXT_VALIDATOR.validate(context);
    }

    /**
     * Same context check as initialize, plus a non-null config.
     */
    public void initializeWithConfig(Context context, YandexMetricaInternalConfig config) {
        CONTEXT_VALIDATOR.validate(context);
        CONFIG_VALIDATOR.validate(config);
    }

    public void requestDeviceIdentifiers(Context context,
                                         IIdentifierCallback callback,
                                         List<String> identifiers) {
        CONTEXT_VALIDATOR.validate(context);
        CALLBACK_VALIDATOR.validate(callback);
        // Uses IDENTIFIERS_VALIDATOR where requestStartupParams uses STARTUP_PARAMS_VALIDATOR; the
        // two methods otherwise run identical checks.
        IDENTIFIERS_VALIDATOR.validate(identifiers);
    }

    public void requestStartupParams(Context context,
                                     IParamsCallback callback,
                                     List<String> params) {
        CONTEXT_VALIDATOR.validate(context);
        CALLBACK_VALIDATOR.validate(callback);
        STARTUP_PARAMS_VALIDATOR.validate(params);
    }

    /**
     * No key list is taken here, so only the context and callback are checked.
     */
    public void requestAdsIdentifiers(Context context,
                                      IAdsIdentifiersCallback callback) {
        CONTEXT_VALIDATOR.validate(context);
        CALLBACK_VALIDATOR.validate(callback);
    }

    /**
     * Only the key is checked; the value is accepted as given, including null.
     */
    public void validateKey(String key,
                            String value) {
        KEY_VALIDATOR.validate(key);
    }

    public void initializeReporter(Context context,
                                   ReporterInternalConfig config) {
        CONTEXT_VALIDATOR.validate(context);
        REPORTER_CONFIG_VALIDATOR.validate(config);
    }

    public void validateString(Context context, String value) {
        CONTEXT_VALIDATOR.validate(context);
        STRING_VALIDATOR.validate(value);
    }

    /**
     * The only check here that takes no context.
     */
    public void validatePulseConfig(PulseConfig config) {
        PULSE_CONFIG_VALIDATOR.validate(config);
    }
}
