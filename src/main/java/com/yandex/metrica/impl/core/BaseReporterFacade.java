/*
 * What the main facade's calls share: the check that refuses calls before activation, the public
 * log that sees each call on the caller's thread, the executor that runs the work, the provider
 * of the library's components and the factory of reporters for other API keys.
 */
package com.yandex.metrica.impl.core;

import com.yandex.metrica.IReporterInternal;
import com.yandex.metrica.PublicLogManager;
import com.yandex.metrica.UserInfo;

public abstract class BaseReporterFacade {

    private final ReporterEnvironment environment;
    private final ErrorNotifier activationValidator;
    private final PublicLogManager callObserver;
    private final ReporterExecutor executor;
    private final MetricaProvider provider;

    BaseReporterFacade(LocationFacade locationFacade, ReporterEnvironment environment, ErrorNotifier activationValidator,
                       PublicLogManager callObserver, ReporterExecutor executor, MetricaProvider provider) {
        this.environment = environment;
        this.activationValidator = activationValidator;
        this.callObserver = callObserver;
        this.executor = executor;
        this.provider = provider;
    }

    ErrorNotifier getActivationValidator() {
        return activationValidator;
    }

    PublicLogManager getCallObserver() {
        return callObserver;
    }

    ReporterExecutor getExecutor() {
        return executor;
    }

    MetricaProvider getProvider() {
        return provider;
    }

    ReporterFactory<ExecutingReporter, com.yandex.metrica.ReporterInternalConfig> getReporterFactory() {
        return environment.getReporterFactory();
    }

    /**
     * The main reporter; there is one only once the activation has run on the executor.
     */
    IReporterInternal getInternalReporter() {
        return getCore().getMainReporter();
    }

    abstract ReporterCore getCore();

    public void setUserInfo(final UserInfo userInfo) {
        getActivationValidator().validate();
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                getInternalReporter().setUserInfo(userInfo);
            }
        });
    }

    public void reportUserInfoEvent(final UserInfo userInfo) {
        getActivationValidator().validate();
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                getInternalReporter().reportUserInfoEvent(userInfo);
            }
        });
    }

    public void putAppEnvironmentValue(final String key, final String value) {
        getActivationValidator().validate();
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                getInternalReporter().putAppEnvironmentValue(key, value);
            }
        });
    }
}
