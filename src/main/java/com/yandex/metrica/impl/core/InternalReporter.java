/*
 * A BaseReporter subclass with no behaviour of its own. The first constructor builds
 * ReporterSettings from the API key and a CounterConfiguration made from the
 * ReporterInternalConfig. It also creates a BuildInfoStore for the context and takes the executor
 * runner from the ServiceLocator singleton. The second constructor takes all of these ready-made
 * and passes them unchanged to BaseReporter.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;

import com.yandex.metrica.CounterConfiguration;
import com.yandex.metrica.ReporterInternalConfig;

class InternalReporter extends BaseReporter
{
    InternalReporter(Context context, ApiKey apiKey, ReporterInternalConfig config, ServiceCommandSender serviceController)
    {
        this(
                context,
                serviceController,
                new ReporterSettings(apiKey, new CounterConfiguration(config)),
                new BuildInfoStore(context),
                ServiceLocator.getInstance().getExecutorRunner()
        );
    }

    InternalReporter(
            Context context,
            ServiceCommandSender serviceController,
            ReporterSettings reporterSettings,
            BuildInfoStore buildInfoDao,
            ExecutorRunner executorRunner
    )
    {
        super(
                context,
                serviceController,
                reporterSettings,
                buildInfoDao,
                executorRunner
        );
    }
}
