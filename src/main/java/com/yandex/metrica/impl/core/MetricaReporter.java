/*
 * Reporter whose overrides do at most argument validation. The diagnostic-event methods check the
 * event name with the validator inherited from ReporterBase, reportUserInfoEvent checks the
 * UserInfo, and every other override has an empty body.
 */
package com.yandex.metrica.impl.core;

import com.yandex.metrica.IReporterInternal;
import com.yandex.metrica.UserInfo;

import java.util.Map;

public class MetricaReporter extends ReporterBase implements IReporterInternal {
    /**
     * Static, so one validator is shared by all instances; its message labels the checked value as
     * user info.
     */
    static final Validator<UserInfo> userInfoValidator = new CheckedResultValidator<>(new NonNullValidator<>("User Info"));

    public MetricaReporter() {
    }

    @Override
    public void reportDiagnosticEvent(String name, String value) throws ValidationException {
        ReporterBase.eventNameValidator.validate(name);
    }

    @Override
    public void reportDiagnosticEvent(String name, Map<String, Object> value) throws ValidationException {
        ReporterBase.eventNameValidator.validate(name);
    }

    @Override
    public void reportDiagnosticStatboxEvent(String name, String value) {
    }

    @Override
    public void reportUserInfoEvent(UserInfo userInfo) throws ValidationException {
        userInfoValidator.validate(userInfo);
    }

    @Override
    public void reportStatboxEvent(String name, String value) {
    }

    @Override
    public void reportStatboxEvent(String name, Map<String, Object> value) {
    }

    @Override
    public void clearAppEnvironment() {
    }

    @Override
    public void putAppEnvironmentValue(String key, String value) {
    }

    @Override
    public void setUserInfo(UserInfo userInfo) {
    }

    @Override
    public void sendEventsBuffer() {
    }
}
