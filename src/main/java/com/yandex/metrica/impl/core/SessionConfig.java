/*
 * Session settings: the kind of session and how long, in seconds, it lives on after its last
 * event. builder(type) starts from the default timeout.
 */
package com.yandex.metrica.impl.core;

public class SessionConfig implements SessionSettings {

    private final SessionType type;
    private final int sessionTimeout;

    private SessionConfig(Builder builder) {
        this.type = builder.type;
        this.sessionTimeout = builder.sessionTimeout;
    }

    public static Builder builder(SessionType type) {
        return new Builder(type);
    }

    public SessionType getType() {
        return type;
    }

    public int getSessionTimeout() {
        return sessionTimeout;
    }

    public static class Builder {

        private final SessionType type;
        private int sessionTimeout = (int) (SessionDefaults.SESSION_TIMEOUT / 1000);

        Builder(SessionType type) {
            this.type = type;
        }

        public Builder setSessionTimeout(int seconds) {
            this.sessionTimeout = seconds;
            return this;
        }

        public SessionConfig build() {
            return new SessionConfig(this);
        }
    }
}
