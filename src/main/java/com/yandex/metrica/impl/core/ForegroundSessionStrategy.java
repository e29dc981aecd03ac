/*
 * The strategy of the sessions that run while the app is resumed; such a session ends when no
 * event or pause came within the default timeout.
 */
package com.yandex.metrica.impl.core;

public class ForegroundSessionStrategy extends AbstractSessionStrategy {

    ForegroundSessionStrategy(ReportContext context, SessionIdProvider idProvider) {
        super(context, idProvider, new SessionStorage(context.getStorage(), "foreground"),
                SessionConfig.builder(SessionType.FOREGROUND).build(), AppMetricaReporter.getReporter(),
                new SystemTimeProvider());
    }
}
