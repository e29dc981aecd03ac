/*
 * Reporting module that, when executed, forwards the source's current config snapshot to the
 * service locator's snapshot receiver. The source is queried only when a receiver exists, and
 * nothing is sent when the snapshot is null.
 */
package com.yandex.metrica.impl.core;

public class PrefsFlushCallback implements ReportingModule {

    private final ConfigSnapshotSource source;

    public PrefsFlushCallback(ConfigSnapshotSource source) {
        this.source = source;
    }

    @Override
    public void execute() {
        SnapshotReceiver m = ServiceLocator.getInstance().getSnapshotReceiver();
        if(m != null) {
            ConfigSnapshot configSnapshot = source.getSnapshot();
            if(configSnapshot != null) {
                m.onSnapshot(configSnapshot);
            }
        }
    }

}
