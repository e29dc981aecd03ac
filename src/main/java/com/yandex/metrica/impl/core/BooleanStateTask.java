/*
 * Task that, when executed, passes the stored flag to the owner's dataProvider.setEnabled; any
 * exception from that call propagates out of runSafely.
 */
package com.yandex.metrica.impl.core;

class BooleanStateTask
        extends BaseTask {
    final ApiFacade owner;
    final boolean enabled;

    BooleanStateTask(ApiFacade owner, boolean enabled) {
        this.owner = owner;
        this.enabled = enabled;
    }

    @Override
    public void runSafely()
            throws Exception {
        this.owner.dataProvider.setEnabled(this.enabled);
    }
}
