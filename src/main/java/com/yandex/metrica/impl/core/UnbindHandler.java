/*
 * A Handler on the given Looper that, for message 100, notifies the BindingController and then
 * unbinds its service connection from its context. Any throwable from unbindService is swallowed
 * and recorded as a reporter event.
 */
package com.yandex.metrica.impl.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

// Android использует Handler (обработчик сообщений)
// для обработки разного рода событий в приложении
// через MessageQueue — «очередь сообщений» — набор отправленных «сообщений»,
// которые используются для взаимодействия между различными компонентами приложения.

class UnbindHandler extends Handler {

    final BindingController owner;

    UnbindHandler(BindingController bindingManager, Looper looper) {
        super(looper);
        this.owner = bindingManager;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // сообщение 100 — отвязка от сервиса
        if (msg.what == 100) {
            // onUnbind runs before unbindService, so the controller is notified even when the
            // unbind call throws.
            owner.onUnbind();
            try {
                owner.context.unbindService(owner.serviceConnection);
            } catch (Throwable th) {
                owner.reporter.reportEvent("socket_unbind_has_thrown_exception");
            }
        }
    }
}
