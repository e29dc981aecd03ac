/*
 * Checks the main facade's calls on the caller's thread before they are queued: the reporter
 * calls as ApiArgumentValidator checks them, and a context, config, API key or application where
 * a call needs one. The other calls take what they are given.
 */
package com.yandex.metrica.impl.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;

import com.yandex.metrica.AppMetricaDeviceIDListener;
import com.yandex.metrica.DeferredDeeplinkListener;
import com.yandex.metrica.DeferredDeeplinkParametersListener;
import com.yandex.metrica.ReporterConfig;
import com.yandex.metrica.YandexMetricaConfig;

class ApiCallValidator extends ApiArgumentValidator {

    private static final Validator<Object> configValidator = new CheckedResultValidator<>(new NonNullValidator<>("Config"));
    private static final Validator<String> apiKeyValidator = new CheckedResultValidator<>(new NonNullValidator<>("API key"));
    private static final Validator<Application> applicationValidator = new CheckedResultValidator<>(new NonNullValidator<>("Application"));

    void activate(Context context, YandexMetricaConfig config) {
        CONTEXT_VALIDATOR.validate(context);
        configValidator.validate(config);
    }

    void getReporter(Context context, String apiKey) {
        CONTEXT_VALIDATOR.validate(context);
        apiKeyValidator.validate(apiKey);
    }

    void activateReporter(Context context, ReporterConfig config) {
        CONTEXT_VALIDATOR.validate(context);
        configValidator.validate(config);
    }

    void setApplication(Application application) {
        applicationValidator.validate(application);
    }

    void setDataSendingEnabled(Context context, boolean enabled) {
        CONTEXT_VALIDATOR.validate(context);
    }

    void setSendingEnabled(Context context, boolean enabled) {
        CONTEXT_VALIDATOR.validate(context);
    }

    void resumeActivity(Activity activity) {
    }

    void setReferrer(String referrer) {
    }

    void setCustomHost(String host) {
    }

    void setDeviceId(String deviceId) {
    }

    void setLocation(Location location) {
    }

    void setSessionExtra(String key, String value) {
    }

    void setDeferredDeeplinkListener(DeferredDeeplinkListener listener) {
    }

    void setDeferredDeeplinkParametersListener(DeferredDeeplinkParametersListener listener) {
    }

    void setDeviceIDListener(AppMetricaDeviceIDListener listener) {
    }
}
