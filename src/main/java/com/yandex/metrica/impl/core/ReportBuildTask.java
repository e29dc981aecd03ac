/*
 * Callable that builds a StatePair from the snapshot manager's primary and secondary collections
 * over its input, posts it as a StateUpdate on the local event bus, then returns it.
 */
package com.yandex.metrica.impl.core;

import java.util.concurrent.Callable;

class ReportBuildTask implements Callable<StatePair> {

    final SnapshotManager report;

    ReportBuildTask(SnapshotManager report) {
        this.report = report;
    }

    @Override
    public StatePair call() {
        StatePair fd = new StatePair(report.collectPrimary(report.input), report.collectSecondary(report.input));
        LocalEventBus.getInstance().post(new StateUpdate(fd));
        return fd;
    }
}
