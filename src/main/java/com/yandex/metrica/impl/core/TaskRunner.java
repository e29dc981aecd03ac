/*
 * Runnable adapter that runs the wrapped DelayedRunner callback on whichever thread invokes run.
 */
package com.yandex.metrica.impl.core;

class TaskRunner implements Runnable {
    final DelayedRunner.Callback2 task;
    final DelayedRunner outer;
    
    TaskRunner(DelayedRunner outer, DelayedRunner.Callback2 task) {
        this.outer = outer;
        
        this.task =  task;
    }

    @Override
    public void run() {
        task.run();
    }

}
