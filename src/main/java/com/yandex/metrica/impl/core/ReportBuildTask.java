package com.yandex.metrica.impl.core;

import java.util.concurrent.Callable;

class ReportBuildTask implements Callable<CollectedData> {

    final DataCollector report;

    ReportBuildTask(DataCollector report) {
        this.report = report;
    }

    @Override
    public CollectedData call() {
        CollectedData fd = new CollectedData(report.collectPrimary(report.input), report.collectSecondary(report.input));
        EventDispatcher.getInstance().dispatch(new DataCollectedEvent(fd));
        return fd;
    }
}
