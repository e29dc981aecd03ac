/*
 * A Runnable that asks the ForegroundServiceChecker to refresh each time it is executed.
 */
package com.yandex.metrica.impl.core;

class ServiceRunnable
    implements Runnable
{

    final ForegroundServiceChecker checker;

    ServiceRunnable(ForegroundServiceChecker foregroundservicechecker)
    {
        checker = foregroundservicechecker;
    }

    @Override
    public void run()
    {
        checker.refresh();
    }
}
