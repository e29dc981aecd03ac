/*
 * The reporter the library's own clients get: the public calls plus the app environment, the user
 * info and the statbox and diagnostic events.
 */
package com.yandex.metrica;

import java.util.Map;

public interface IReporterInternal extends IReporter {
    void putAppEnvironmentValue(String key, String value);

    void clearAppEnvironment();

    void setUserInfo(UserInfo userInfo);

    void reportUserInfoEvent(UserInfo userInfo);

    void reportStatboxEvent(String eventName, String value);

    void reportStatboxEvent(String eventName, Map<String, Object> attributes);

    void reportDiagnosticEvent(String eventName, String value);

    void reportDiagnosticEvent(String eventName, Map<String, Object> attributes);

    void reportDiagnosticStatboxEvent(String eventName, String value);
}
