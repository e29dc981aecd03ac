/*
 * Runnable that sends the priority network task only while the component is running, the network
 * is connected and the backoff allows it. Each failed attempt records a backoff step, and each
 * successful send resets the backoff. When a precondition fails, the task is told it was skipped.
 */
package com.yandex.metrica.impl.core;

public class SessionDispatcher
        implements Runnable {

    private final ConnectivityChecker networkState;
    private final SendBackoff backoff;
    private final NetworkTask prioritySendTask;
    private final RunningStateChecker runState;
    private final NetworkTaskPerformer batchHelper;
    private final String adRevenueString;


    public SessionDispatcher(ConnectivityChecker networkState, SendBackoff backoff, NetworkTask prioritySendTask, RunningStateChecker runState, String adRevenueString) {
        this(networkState, backoff, prioritySendTask, runState, new NetworkTaskPerformer(), adRevenueString);
    }


    private void finishSession() {
        prioritySendTask.onSkipped();
    }

    @Override
    public void run() {
        boolean success = true;
        // Any failing gate skips the whole run, and only this path reports the task as skipped
        // through finishSession.
        if (!runState.isRunning() || !networkState.isConnected() || !backoff.canSend()) {
            success = false;
        } else {
            // prepare reports whether there is something to send. A send policy that disallows
            // sending cancels the send even when a report is ready.
            boolean reportAvailable = prioritySendTask.prepare();
            SendPolicy sendPolicy = prioritySendTask.getSendPolicy();
            if (reportAvailable && !sendPolicy.isAllowed()) {
                reportAvailable = false;
            }

            // Loops until a send succeeds, the task declines to retry, or the running state turns
            // false. Each failure advances the backoff so later runs wait longer, and a success
            // resets it.
            while (runState.isRunning() && reportAvailable) {
                boolean sent = batchHelper.performTask(prioritySendTask);
                reportAvailable = !sent && prioritySendTask.shouldRetry();
                if (sent) {
                    backoff.reset();
                } else {
                    backoff.recordAttempt();
                }
            }
        }

        if (!success) {
            finishSession();
        }

    }

    SessionDispatcher(ConnectivityChecker networkState, SendBackoff backoff, NetworkTask prioritySendTask, RunningStateChecker runState, NetworkTaskPerformer batchHelper, String adRevenueString) {
        this.networkState = networkState;
        this.backoff = backoff;
        this.prioritySendTask = prioritySendTask;
        this.runState = runState;
        this.batchHelper = batchHelper;
        this.adRevenueString = adRevenueString;
    }
}
