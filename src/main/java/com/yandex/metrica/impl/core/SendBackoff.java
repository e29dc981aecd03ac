/*
 * Decides whether a new send attempt may start, using a retry policy plus an attempt count and
 * last-attempt time persisted in BackoffStorage. State is loaded once at construction. A failure
 * stores the current time in seconds and increments the count. A success resets the count to 1 and
 * the time to 0, so the next check passes at once.
 */
package com.yandex.metrica.impl.core;

public class SendBackoff implements SendAttemptsTracker {
    private int attemptCount;
    private long lastAttempt;

    private final RetryPolicy policy;
    private final BackoffStorage store;
    private final TimePassedChecker timeChecker;
    private final TimeProvider clock;




    public SendBackoff(BackoffStorage backoffStorage, RetryPolicy policy) {
        this(backoffStorage, policy, new TimePassedChecker(), new SystemTimeProvider());
    }

    private void load() {
        this.attemptCount = this.store.getAttemptCount();
        this.lastAttempt = this.store.getLastAttemptTime();
    }

    public boolean canSend() {
        // Without a policy, or with no recorded attempt (lastAttempt 0), sending is always
        // allowed. Otherwise the delay for the current count must have passed since the last
        // attempt.
        if (this.policy != null && this.lastAttempt != 0) {
            return this.timeChecker.hasTimePassed(this.lastAttempt, delayFor(this.policy), "last send attempt");
        }
        return true;
    }

    public void reset() {
        this.attemptCount = 1;
        this.lastAttempt = 0L;
        this.store.putAttemptCount(this.attemptCount);
        this.store.putLastAttemptTime(this.lastAttempt);
    }

    public void recordAttempt() {
        this.lastAttempt = this.clock.currentTimeSeconds();
        this.attemptCount++;
        this.store.putLastAttemptTime(this.lastAttempt);
        this.store.putAttemptCount(this.attemptCount);
    }

    SendBackoff(BackoffStorage storage, RetryPolicy retryPolicy, TimePassedChecker timeChecker, TimeProvider systemTimeProvider) {
        this.policy = retryPolicy;
        this.store = storage;
        this.timeChecker = timeChecker;
        this.clock = systemTimeProvider;
        load();
    }

    // Exponential delay, capped at the policy's maximum interval
    private int delayFor(RetryPolicy retryPolicy) {
        // The exponent is attemptCount - 1, limited to 31 and computed in long. Count 1
        // gives multiplier * 0 = 0, count 3 gives multiplier * ((1 << 2) - 1) = multiplier * 3,
        // and any step above maxInterval is clamped to it.
        long step = retryPolicy.exponentialMultiplier * ((1L << Math.min(this.attemptCount - 1, 31))
                - 1);
        if (step > retryPolicy.maxInterval) {
            return retryPolicy.maxInterval;

        }
        return (int) step;
    }




}
