package com.yandex.metrica.impl.core;

class CallbackRunnable implements Runnable {
    final TaskDispatcher owner;
    final DispatchedTask task;

    CallbackRunnable(TaskDispatcher owner, DispatchedTask task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public void run() {
        TaskDispatcher.access$3300(this.owner, this.task, this.owner.settings);
    }
}
