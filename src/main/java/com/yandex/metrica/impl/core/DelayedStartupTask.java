/*
 * Registers a wrapped callback with the core's startup helper when executed, passing on whether
 * startup data should be sent immediately.
 */
package com.yandex.metrica.impl.core;

import com.yandex.metrica.p.Ucc;

class DelayedStartupTask extends BaseTask {

    final Ucc callback;
    final boolean sendImmediately;
    final ApiFacade outer;

    
    DelayedStartupTask(ApiFacade outer, Ucc callback, boolean sendImmediately) {
        this.outer = outer;
        
        this.callback = callback;
        
        this.sendImmediately = sendImmediately;
    }

    @Override
    public void runSafely() throws Exception {
        // Registration happens only when runSafely runs, not at construction, and the helper
        // receives an InnerTask wrapping this task.
        outer.dataProvider.getCore().getStartupHelper().register(new InnerTask(this), sendImmediately);
    }

}
