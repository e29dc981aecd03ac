/*
 * Configures the shared session strategy for BACKGROUND sessions with a session timeout of 3600.
 * It stores state under the "background" storage name and uses the shared AppMetrica reporter as
 * its environment. The longer constructor takes each collaborator directly.
 */
package com.yandex.metrica.impl.core;

public class BackgroundSessionStrategy
        extends AbstractSessionStrategy {
    BackgroundSessionStrategy(ReportContext context, SessionIdProvider idProvider) {
        this(context, idProvider, new SessionStorage(context.getStorage(), "background"),
                AppMetricaReporter.getReporter(), new SystemTimeProvider());
    }

    BackgroundSessionStrategy(ReportContext context, SessionIdProvider idProvider,
                              SessionStorage storage, AppEnvironment environment, TimeProvider generator) {
        super(context, idProvider, storage, SessionConfig.builder(SessionType.BACKGROUND).setSessionTimeout(3600).build(),
                environment, generator);
    }
}
