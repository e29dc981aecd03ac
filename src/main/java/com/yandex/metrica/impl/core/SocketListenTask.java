/*
 * Runnable that registers the monitor's listener with its manager at most once.
 */
package com.yandex.metrica.impl.core;

class SocketListenTask implements Runnable {
    final PhoneStateMonitor owner;

    SocketListenTask(PhoneStateMonitor monitor) {
        this.owner = monitor;
    }

    @Override
    public void run() {
        if (!owner.listening) {
            // Set before the null checks and the call, so a missing listener or manager, or a
            // thrown error, still blocks any retry.
            owner.listening = true;
            if (owner.listener != null && owner.manager != null) {
                try {
                    owner.manager.listen(owner.listener, 256);
                } catch (Throwable ignored) {
                }
            }
        }
    }
}
