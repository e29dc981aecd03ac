/*
 * Finishes a startup request for the owning updater. A result is stored and its data applied,
 * while an error clears the stored result. Either way, the scheduler is told the request finished.
 */
package com.yandex.metrica.impl.core;

class InitCallback
    implements StartupCallback
{

    final StartupUpdater owner;

    InitCallback(StartupUpdater updater)
    {
        owner = updater;
    }

    private void finish()
    {
        owner.controller.scheduler.onRequestFinished();
    }

    @Override
    public void onResult(StartupResult result)
    {
        owner.controller.resultHolder.set(result);
        owner.controller.applyData(result.data);
        finish();
    }

    @Override
    public void onError(Throwable throwable)
    {
        owner.controller.resultHolder.set((StartupResult) null);
        finish();
    }
}
